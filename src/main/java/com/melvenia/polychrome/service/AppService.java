/*
 * Runs a long-lived background service. On each start command it first refreshes ad data, startup
 * info and the region database when a network is present. It then shows an ongoing notification
 * with five status buttons and an icon button, and starts the float window and contact services if
 * they are not already running. A click on a notification button sends a broadcast with a ButtonId
 * extra to the inner receiver. The receiver sets PhoneBroadReceiver.autoReplyMode, starts or
 * cancels the app's update alarm, stores the chosen button in the static currentState and redraws
 * the notification through showNotification. The notification code needs mNotificationManager,
 * which onStartCommand assigns before anything posts through it.
 */
package com.melvenia.polychrome.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.melvenia.control.presenter.RequestView;
import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.bean.HarassMobilesFileResult;
import com.melvenia.control.bean.HarassMobilesResult;
import com.melvenia.control.bean.RegionInfo;
import com.melvenia.control.bean.ad.AdInfo;
import com.melvenia.control.bean.ad.QueryAdsPlantformResult;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.biz.FraudBiz;
import com.melvenia.control.biz.ad.CaiYinAdBiz;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.download.Interface.IGetGifComplete;
import com.melvenia.control.util.PhoneAction;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.XmlToObject;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.control.util.file.FileReadWrite;
import com.melvenia.polychrome.util.ScreenUtil;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.util.ZipUtil;
import com.melvenia.polychrome.phone.broadcast.PhoneBroadReceiver;
import com.melvenia.polychrome.ui.MainActivity;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.StartupUpdater;
import com.melvenia.polychrome.ui.plug.FloatWindowService;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class AppService extends Service implements IGetGifComplete {

	public NotificationManager mNotificationManager;
	/**
	 * Holds the view id of the selected status button, or 0 before any click. It is static, so
	 * every instance and the redraws share one value, and 0 matches no case in showNotification's
	 * switch.
	 */
	public static int currentState = 0;
	/**
	 * Describes the fraud-number archive that onDownLoadGifSuccess unpacks: fileUrl locates the
	 * zip and names the XML inside it, and createTime is saved after a successful import.
	 */
	HarassMobilesFileResult harassFileResult;
	// 自定义广播接收
	public ButtonBroadcastReceiver buttonReceiver;
	String logTag = AppService.class.getSimpleName();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Runs on every start request, so each step can safely repeat: the refreshes run again, the
	 * receiver is registered once, and the notification reuses id 200, so it replaces the old one
	 * instead of stacking. START_STICKY asks the system to recreate the service after it is
	 * killed.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PrintLog.i(logTag, "重启appservice服务");
		// 先获取广告信息（http）
		boolean isNetworkConnected = AppSettings.isNetworkConnected();
		if (isNetworkConnected) {
			PrintLog.i(logTag, "当前有网络，可以更新基础信息");
			// One catch covers all three refreshes, so an exception in an earlier one skips the
			// later ones, while the notification and service startup below still run.
			try {
				// 获取运营平台信息
				queryAds();
				StartupUpdater.syncStartupInfo();
				updateRegionData();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} else {
			PrintLog.i(logTag, "当前无网络");
		}

		// Assigned before the receiver is registered and before showNotification, because both the
		// direct call below and every button click end in showNotification, which posts through
		// this manager.
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (buttonReceiver == null) {
			registerButtonReceiver();
		}

		// The notification is posted here only when the stored notify switch is on; otherwise
		// onStartCommand shows nothing.
		if (PresetSettings.isNotifySwitchState(this)) {
			showNotification();
		}
		// Each companion service is started only when PhoneAction reports that no service with
		// this full class name is running, so these strings must change if a service class is
		// moved or renamed.
		if (!PhoneAction.ServiceIsStart(this,
				"com.melvenia.polychrome.ui.plug.FloatWindowService")) {
			startService(new Intent(AppService.this, FloatWindowService.class));
		}
		// Failures while checking or starting the contact service are swallowed, so they cannot
		// stop the START_STICKY return.
		try {
			if (!PhoneAction.ServiceIsStart(this,
					"com.melvenia.polychrome.service.PolychromeContactService")) {
				PrintLog.i(
						"PhoneAction.ServiceIsStart(this, PolychromeContactService)",
						"PhoneAction.ServiceIsStart(this, PolychromeContactService)="
								+ PhoneAction
										.ServiceIsStart(
												this,
												"com.melvenia.polychrome.service.PolychromeContactService"));
				startService(new Intent(AppService.this,
						PolychromeContactService.class));
			}
		} catch (Exception e) {
		}
		return Service.START_STICKY;
	}

	/** 获取归属地数据的地址，下载后替换tel.bin */
	private void updateRegionData() {
		// The region query and the download run on a new thread off the main thread. The download
		// starts only when the reply succeeded and carries a non-empty URL, so a null, failed or
		// URL-less reply leaves the existing region data as it is.
		new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinPhoneBiz phoneBiz = new CaiYinPhoneBiz(AppService.this);
				ResultUtil<RegionInfo> result = phoneBiz.getRegionLatest();
				if (result != null && result.isSuccessed() && result.getAttachObj() != null
						&& !TextUtils.isEmpty(result.getAttachObj().getUrl())) {
					phoneBiz.updateOrDownloadRegion(result.getAttachObj().getUrl());
				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		// Clears the stored started flag. It unregisters the receiver only when one was
		// registered, because unregistering a receiver that was never registered throws.
		PresetSettings.setHasAppStart(this, false);
		if (buttonReceiver != null) {
			unregisterReceiver(buttonReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Callback from the download task once the archive is fetched. The stream argument is not
	 * used, because the zip is found again on disk from harassFileResult.fileUrl. A new thread
	 * then unzips the archive, reads and deletes the XML, parses it and imports the numbers.
	 */
	@Override
	public void onDownLoadGifSuccess(InputStream downloadGif) {
		try {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String zipName = Setting.getDownloadPath(
							FileManager.getDownLoadImagePath(),
							harassFileResult.fileUrl);
					// The XML base name is the text between the last '=' and the last '.' of the
					// URL; for example, a URL ending in id=list01.zip gives list01. If either
					// character is missing, the name stays empty.
					int beginIndex = harassFileResult.fileUrl.lastIndexOf("=");
					int endIndex = harassFileResult.fileUrl.lastIndexOf(".");
					String xmlName = "";
					if (beginIndex != -1 && endIndex != -1) {
						xmlName = harassFileResult.fileUrl.substring(
								beginIndex + 1, endIndex);
					}
					// 解压文件
					ZipUtil.unzipFile(zipName, FileManager.getDownLoadImagePath(), xmlName);
					// 读取xml信息，保存本地数据库
					String localXmlName = FileManager.getDownLoadImagePath() + xmlName + ".xml";
					FileReadWrite fileReadWrite = new FileReadWrite();
					String fileContent = fileReadWrite
							.readFileContent(localXmlName);
					// An empty read counts as a failed unzip. Returning here also skips the zip
					// deletion at the end.
					if (!StringUtil.isNotEmpty(fileContent)) {
						// 解压失败
						return;
					}
					// The extracted XML is deleted as soon as its text is in memory, before
					// parsing.
					File xmlFile = new File(localXmlName);
					if (xmlFile.exists()) {
						xmlFile.delete();
					}
					// 解析文件到对象进行解析
					HarassMobilesResult result_xml = (HarassMobilesResult) new XmlToObject()
							.saxObject(HarassMobilesResult.class, fileContent,
									new HarassMobilesResult());
					if (result_xml != null && result_xml.mobileList != null) {
						ArrayList<HarassMobile> listData = result_xml.mobileList.mobileList;
						// The import runs only for a non-empty list. The createTime and URL are
						// recorded only when insertFraudList returns true, so a failed insert
						// leaves the stored createTime at its old value.
						if (listData != null && listData.size() > 0) {
							FraudBiz fraudBiz = new FraudBiz(MyApp.getInstance());
							boolean insert = fraudBiz.insertFraudList(listData,
									true);
							if (insert) {
								PrintLog.i(logTag, "诈骗号码库更新成功");
								// 更新诈骗号码库后，记录文件创建时间和地址
								SharedPreferencesSDKUtil.setFraudFileCreateTime(
										MyApp.getInstance(),
										harassFileResult.createTime);
								SharedPreferencesSDKUtil.setFraudFileUrl(
										MyApp.getInstance(),
										harassFileResult.fileUrl);
							} else {
								PrintLog.i(logTag, "诈骗号码库更新失败");
							}
						}
					}
					// 删除当前文件
					File file = new File(zipName);
					if (file.exists()) {
						file.delete();
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests ad data through CaiYinAdBiz, passing the screen width as text and a fixed slot
	 * code, and handles the reply in the RequestView callbacks below.
	 */
	private void queryAds() {
		RequestView<QueryAdsPlantformResult> view = new RequestView<QueryAdsPlantformResult>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(String msg) {
				PrintLog.i("广告msg", msg);
			}

			@Override
			public void onComplete() {
				PrintLog.i("广告msg", "广告加载完成");
			}

			@Override
			public void onSuccess(QueryAdsPlantformResult result) {
				// A null result, a null first ad or an empty AD_MATERIAL returns without touching
				// the stored ad. An empty list, a failed image download or an exception clears it
				// to an empty string.
				if (result == null) {
					return;
				}
				if (result != null && result.adList != null
						&& result.adList.adInfos != null
						&& result.adList.adInfos.size() > 0) {
					ArrayList<AdInfo> adInfos = result.adList.adInfos;
					if (adInfos != null && adInfos.size() > 0) {
						PrintLog.i("adInfos", "adInfos=" + adInfos.size());
						// Only the first ad in the list is used; any later entries are ignored.
						final AdInfo adInfo = adInfos.get(0);
						if (adInfo == null) {
							return;
						}
						if (TextUtils.isEmpty(adInfo.AD_MATERIAL)) {
							return;
						}
						new Thread(new Runnable() {

							@Override
							public void run() {
								AsyncLoadImageTask asyncLoadImageTask = new AsyncLoadImageTask();
								try {
									String imgURL = adInfo.AD_MATERIAL;
									boolean downloadIMGFinish = asyncLoadImageTask
											.downloadIMGFinish(imgURL);
									// The ad's toString text is stored only when downloadIMGFinish
									// returns true for its material URL; otherwise the stored ad
									// is cleared.
									if (downloadIMGFinish) {
										String content = adInfo.toString();
										PrintLog.i("content==content",
												"content" + content);
										SharedPreferencesSDKUtil.setAdInfo(
												AppService.this, content);
									} else {
										SharedPreferencesSDKUtil.setAdInfo(
												AppService.this, "");
									}
								} catch (Exception e) {
									SharedPreferencesSDKUtil.setAdInfo(
											AppService.this, "");
								}
							}
						}).start();

					} else {
						SharedPreferencesSDKUtil.setAdInfo(AppService.this, "");
						PrintLog.i("adInfos", "adInfos=");
					}
				} else {
					SharedPreferencesSDKUtil.setAdInfo(AppService.this, "");
				}
			}
		};
		CaiYinAdBiz caiYinAdBiz = new CaiYinAdBiz(this);
		caiYinAdBiz.queryAdsPlantform(ScreenUtil.screenWidth + "",
				"SDK_CAIYIN_001_03", view);
	}

	/**
	 * Resets all five status buttons to their normal icons and #666666 text, then gives only the
	 * chosen button its selected icon and #bc08a9 text, so one button appears active after each
	 * redraw. It changes and returns the same RemoteViews it receives.
	 */
	public RemoteViews updateNotificationViews(RemoteViews remoteViews,
			int switchId, int rbIconId, int txtId) {
		remoteViews.setImageViewResource(R.id.notification_rb1,
				R.drawable.no_online_normal_icon_new);
		remoteViews.setImageViewResource(R.id.notification_rb2,
				R.drawable.ondriving_normal_icon_new);
		remoteViews.setImageViewResource(R.id.notification_rb3,
				R.drawable.on_meeting_normal_icon_new);
		remoteViews.setImageViewResource(R.id.notification_rb4,
				R.drawable.onair_normal_icon_new);
		remoteViews.setImageViewResource(R.id.notification_rb5,
				R.drawable.online_normal_icon_new);

		remoteViews
				.setTextColor(R.id.notification_txt1, Color.parseColor("#666666"));
		remoteViews
				.setTextColor(R.id.notification_txt2, Color.parseColor("#666666"));
		remoteViews
				.setTextColor(R.id.notification_txt3, Color.parseColor("#666666"));
		remoteViews
				.setTextColor(R.id.notification_txt4, Color.parseColor("#666666"));
		remoteViews
				.setTextColor(R.id.notification_txt5, Color.parseColor("#666666"));

		remoteViews.setImageViewResource(switchId, rbIconId);
		remoteViews.setTextColor(txtId, Color.parseColor("#bc08a9"));
		return remoteViews;
	}

	public void showNotification() {
		// Builds a new RemoteViews on every call, highlights the button that matches currentState,
		// attaches six click broadcasts and posts under id 200, so each call replaces the previous
		// notification.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this);
		RemoteViews remoteViews = new RemoteViews(getPackageName(),
				R.layout.caiyin_notification_layout);
		// currentState holds a view id, so the case matches the button last clicked. 0 or any
		// other value leaves every button as the layout defines it.
		switch (currentState) {
		case R.id.notification_rb1:
			remoteViews = updateNotificationViews(remoteViews,
					R.id.notification_rb1,
					R.drawable.no_online_sel_icon_new, R.id.notification_txt1);
			break;
		case R.id.notification_rb2:
			remoteViews = updateNotificationViews(remoteViews,
					R.id.notification_rb2,
					R.drawable.ondriving_sel_icon_new, R.id.notification_txt2);
			break;
		case R.id.notification_rb3:
			remoteViews = updateNotificationViews(remoteViews,
					R.id.notification_rb3,
					R.drawable.on_meeting_sel_icon_new, R.id.notification_txt3);
			break;
		case R.id.notification_rb4:
			remoteViews = updateNotificationViews(remoteViews,
					R.id.notification_rb4, R.drawable.onair_sel_icon_new,
					R.id.notification_txt4);
			break;
		case R.id.notification_rb5:
			remoteViews = updateNotificationViews(remoteViews,
					R.id.notification_rb5, R.drawable.online_sel_icon_new,
					R.id.notification_txt5);
			break;
		default:
			break;
		}
		// The same Intent is reused with a new ButtonId each time, and each PendingIntent gets its
		// own request code from 1 to 6. PendingIntents whose intents differ only in extras count
		// as the same, so with a shared code FLAG_UPDATE_CURRENT would overwrite the earlier
		// ButtonId and every button would send 6.
		Intent intent = new Intent("com.melvenia.polychrome.ui.ButtonClick");// 广播
		intent.putExtra("ButtonId", 1);
		PendingIntent pintent = PendingIntent.getBroadcast(this, 1, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notification_rb1_rl, pintent);

		intent.putExtra("ButtonId", 2);
		pintent = PendingIntent.getBroadcast(this, 2, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notification_rb2_rl, pintent);

		intent.putExtra("ButtonId", 3);
		pintent = PendingIntent.getBroadcast(this, 3, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notification_rb3_rl, pintent);

		intent.putExtra("ButtonId", 4);
		pintent = PendingIntent.getBroadcast(this, 4, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notification_rb4_rl, pintent);

		intent.putExtra("ButtonId", 5);
		pintent = PendingIntent.getBroadcast(this, 5, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.notification_rb5_rl, pintent);

		intent.putExtra("ButtonId", 6);
		pintent = PendingIntent.getBroadcast(this, 6, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// ButtonId 6 is bound to the notification icon and opens the app instead of changing
		// status.
		remoteViews.setOnClickPendingIntent(R.id.notification_img_icon, pintent);

		// setOngoing(true) and the FLAG_ONGOING_EVENT assignment below keep the notification from
		// being swiped away. The assignment replaces whatever flags build() produced.
		mBuilder.setContent(remoteViews)
				.setContentIntent(buildContentIntent(2))
				.setWhen(System.currentTimeMillis()).setTicker("正在运行")
				.setPriority(0).setOngoing(true)
				.setSmallIcon(com.melvenia.loginlib.R.drawable.dm_logo_about);

		Notification notification = mBuilder.build();
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		mNotificationManager.notify(200, notification);

	}

	/**
	 * 创建指定模式的PendingIntent
	 * @param flags PendingIntent模式
	 */
	public PendingIntent buildContentIntent(int flags)
	{
		// Passes the argument straight through as the PendingIntent flags, with request code 1 and
		// an empty Intent as the target; showNotification passes 2.
		return PendingIntent.getActivity(this, 1,
				new Intent(),
				flags);
	}

	/**
	 * Listens for the same action string that showNotification puts in its intents, and accepts
	 * only senders that hold the BUTTON_CLICK permission named here.
	 */
	public void registerButtonReceiver() {
		buttonReceiver = new ButtonBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.melvenia.polychrome.ui.ButtonClick");
		registerReceiver(buttonReceiver, intentFilter,
				"com.melvenia.polychrome.ui.permission.BUTTON_CLICK", null);
	}

	/**
	 * For ButtonId 1 to 5, sets PhoneBroadReceiver.autoReplyMode to a fixed value, sets
	 * currentState to the matching button id, redraws the notification and shows a toast. Ids 1 to
	 * 4 start the update alarm, id 5 cancels it, and id 6 opens the main activity. Every
	 * ButtonClick broadcast collapses the status bar, including unknown ids.
	 */
	public class ButtonBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.melvenia.polychrome.ui.ButtonClick")) {
				// A missing extra gives 0, which falls to default, so the broadcast only collapses
				// the status bar.
				int id = intent.getIntExtra("ButtonId", 0);
				switch (id) {

				case 1:
					PhoneBroadReceiver.autoReplyMode = 524850;
					MyApp.getInstance().startUpdateAlarm();
					currentState = R.id.notification_rb1;
					showNotification();
					ToastUtil.makeToast(
							AppService.this,
							"已切换为在休息状态，有效时间2小时，你可以切换为正常状态以主动关闭状态设置。")
							.show();
					break;
				case 2:
					PhoneBroadReceiver.autoReplyMode = 524851;
					MyApp.getInstance().startUpdateAlarm();
					currentState = R.id.notification_rb2;
					showNotification();
					ToastUtil.makeToast(
							AppService.this,
							"已切换为开车中状态，有效时间2小时，你可以切换为正常状态以主动关闭状态设置。")
							.show();
					break;
				case 3:
					PhoneBroadReceiver.autoReplyMode = 524852;
					MyApp.getInstance().startUpdateAlarm();
					currentState = R.id.notification_rb3;
					showNotification();
					ToastUtil.makeToast(
							AppService.this,
							"已切换为开会中状态，有效时间2小时，你可以切换为正常状态以主动关闭状态设置。")
							.show();
					break;
				case 4:
					PhoneBroadReceiver.autoReplyMode = 524853;
					MyApp.getInstance().startUpdateAlarm();
					currentState = R.id.notification_rb4;
					showNotification();
					ToastUtil.makeToast(
							AppService.this,
							"已切换为飞机上状态，有效时间2小时，你可以切换为正常状态以主动关闭状态设置。")
							.show();
					break;
				case 5:
					// Case 5 is the only status that cancels the update alarm instead of starting
					// it.
					PhoneBroadReceiver.autoReplyMode = 524849;
					MyApp.getInstance().cancelUpdateAlarm();
					currentState = R.id.notification_rb5;
					ToastUtil.makeToast(AppService.this,
							"已切换为正常状态").show();
					showNotification();
					break;
				case 6:
					openMainActivity();
					break;
				default:
					break;
				}
				// Runs after every case, so the notification panel closes after any tap.
				collapseStatusBar(AppService.this);
			}
		}

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void openMainActivity() {
		if (isProcessRunning(this, "com.melvenia.polychrome.ui")) {
			// Application of same process name as triggerPackage is already
			// running.
			// bring it in top.
			Intent triggerTaskIntent = new Intent(this, MainActivity.class);
			// NEW_TASK is required because this starts an activity from a Service context, which
			// has no task of its own.
			triggerTaskIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(triggerTaskIntent);
		} else {
			Intent intent = getPackageManager().getLaunchIntentForPackage(
					"com.melvenia.polychrome.ui");
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/**
	 * 隐藏通知栏 隐藏NotifacationBar 或 隐藏QuickSetting面板功能
	 */
	public static void collapseStatusBar(Context context) {
		// Uses reflection on the statusbar system service because its collapse methods are not
		// public API: API 16 and below has collapse, later versions have collapsePanels. Any
		// failure, such as a missing method or a denied permission, is printed and ignored.
		try {
			Object statusBarManager = context.getSystemService("statusbar");
			Method collapse;
			if (Build.VERSION.SDK_INT <= 16) {
				collapse = statusBarManager.getClass().getMethod("collapse");
			} else {
				collapse = statusBarManager.getClass().getMethod("collapsePanels");
			}
			collapse.invoke(statusBarManager);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 判断一个进程是否存在且运行
	 */
	public static boolean isProcessRunning(Context context, String processName) {
		// Scans the running app processes one by one for an exact process-name match, stops at the
		// first hit, and returns false when none matches.
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = am
				.getRunningAppProcesses();
		boolean bIsRunning = false;
		for (int i = 0; i < procInfos.size(); i++) {
			if (procInfos.get(i).processName.equals(processName)) {
				bIsRunning = true;
				break;
			}
		}
		return bIsRunning;
	}

}
