/*
 * Runs the settings screen. initData looks up the rows and, when a login is saved, sends 4102 to
 * the host and asks the server for the picture switch. initEvents attaches one shared click
 * listener to the rows and wires the standby-notification switch. Clicks either open an activity
 * directly, open one only after a login check through LoginHelper, or pass a numeric code through
 * callback so the host does the work; answers come back through onResult. onResume redraws the
 * switches, the login-dependent rows and the version label from stored settings, which is why the
 * login callbacks call it to refresh. The manual upgrade check shows a progress bar that
 * onStopped, as the UpgradeStopListener, hides again.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.biz.setting.CaiYinSystemSettingBiz;
import com.melvenia.control.presenter.RequestView;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.AppConfigDP;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.polychrome.download.ApkDownloadManager;
import com.melvenia.polychrome.service.AppService;
import com.melvenia.polychrome.ui.AboutActivity;
import com.melvenia.polychrome.ui.BlackListActivity;
import com.melvenia.polychrome.ui.DistingAntiHarassActivity;
import com.melvenia.polychrome.ui.EventListActivity;
import com.melvenia.polychrome.ui.FeedbackActivity;
import com.melvenia.polychrome.ui.GaojiSettingActivity;
import com.melvenia.polychrome.ui.HelpActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.RingSettingActivity;
import com.melvenia.polychrome.ui.UpgradeManager;
import com.melvenia.polychrome.ui.UpgradeManager.UpgradeStopListener;
import com.melvenia.polychrome.ui.channel.AppBootstrap;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.channel.LoginHelper.LoginCallback;
import com.melvenia.polychrome.ui.login.ChangePasswordActivity;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogHelper;
import com.melvenia.polychrome.util.PresetSettings;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

/**
 * Each row view is a field because onResume and the request callbacks redraw them long after
 * initData has looked them up.
 */
public class SettingView extends ActivityView implements UpgradeStopListener {

	// 升级
	private View ringUpgrade;

	// 图像彩印开关
	private ImageView caiyinSwitch;
	// 彩印显示方式
	private ImageView caiyinShowType;
	// 黑名单
	private View blackRecord;
	// 高级设置
	private View gaojiSetting;
	// 事件专区
	private View eventZone;
	// 检查更新
	private View manageUpdate;
	// 分享给好友
	private View shareToFriend;
	// 关于
	private View manageAbout;

	private View help;
	// 登录按钮
	private Button loginButton;
	// 显示版本信息的文本控件
	private TextView appName;
	// 正在检查升级的progress bar
	private ProgressBar upgradeProgress;
	// 待机通知开关
	private ImageView notifySwitch;
	/**
	 * Replaced on every manual check in startUpgradeCheck, with this view registered as its stop
	 * listener each time.
	 */
	UpgradeManager upgradeDialog;
	/**
	 * Assigned only at the end of initEvents, so showStatusNotification and the standby switch
	 * listener must not run before initEvents.
	 */
	public NotificationManager notificationManager;
	// 反骚扰
	private View antiHarassment;
	// 意见反馈
	private View feedback;
	// 更改密码
	private View updatePassword;
	private View updatePasswordLine;

	private View kefu;

	/**
	 * Shared by every row set up in initEvents and by updatePassword in initData, and dispatches
	 * on the view id. Codes 4099, 4100 and 4101 are only forwarded to callback after a null check,
	 * so the host decides what the login/logout, share and show-type taps do.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			// 检查更新
			case R.id.mange_update_id:
				// 日志
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 7, "0", "27");
				// checkUpgrade only shows a toast when there is no network; otherwise
				// startUpgradeCheck runs.
				checkUpgrade();
				break;
			// 反骚扰
			case R.id.distinguish_anti_harassment_id:
				intent = new Intent(activity, DistingAntiHarassActivity.class);
				activity.startActivity(intent);
				break;
			// 关于
			case R.id.mange_about_id:
				intent = new Intent(activity, AboutActivity.class);
				activity.startActivity(intent);
				break;
			// 帮助
			case R.id.help:
				// 日志
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 7, "0", "28");
				intent = new Intent(activity, HelpActivity.class);
				activity.startActivity(intent);
				break;
			// 登录/注销
			case R.id.setting_login_btn:
				if (callback != null) {
					callback.onResult(4099, null);
				}
				break;
			// 分享
			case R.id.share_to_friend:
				if (callback != null) {
					callback.onResult(4100, null);
				}
				break;
			// 图像彩印开关
			case R.id.image_caiyin_on_off:
				// With a saved login the server toggle is requested. Without one the login page
				// opens, and a successful login only runs onResume to refresh, so the user must
				// tap again to actually toggle.
				if (AppSettings.isSaveLogin()) {
					// 设置后台开关状态
					togglePicSwitch();
				} else {
					// 弹出登录页面
					LoginHelper.loginDefault(activity, false, new LoginCallback() {
						@Override
						public void onSuccess() {
							onResume();
						}

						@Override
						public void onFailure() {
						}

					});
				}

				break;
			// 黑名单操作记录
			case R.id.blackrecord_id:
				// 日志
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 7, "0", "24");

				// Without a saved login, showLoginPrompt refreshes the screen after a successful
				// login but does not go on to open the blacklist.
				if (AppSettings.isSaveLogin()) {
					intent = new Intent(activity, BlackListActivity.class);
					activity.startActivity(intent);
				} else {
					showLoginPrompt();
				}
				break;
			// 高级设置
			case R.id.gaojisetting_id:
				intent = new Intent(activity, GaojiSettingActivity.class);
				activity.startActivity(intent);
				break;
			case R.id.event_zone_layout:
				// 日志
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 7, "0", "26");
				intent = new Intent(activity, EventListActivity.class);
				activity.startActivity(intent);
				break;
			// 升级
			case R.id.ring_upgrade_id:
				// 日志
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 7, "0", "25");

				// RingSettingActivity receives the boolean extra "isTuisong" set to true from this
				// row only.
				intent = new Intent(activity, RingSettingActivity.class);
				intent.putExtra("isTuisong", true);
				activity.startActivity(intent);
				break;
			// 意见反馈
			case R.id.my_feedback:
				// 日志
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 7, "0", "29");
				// Unlike the blacklist row, a successful login here continues straight to
				// FeedbackActivity.
				if (AppSettings.isSaveLogin()) {
					Intent feedbackIntent = new Intent();
					feedbackIntent.setClass(activity, FeedbackActivity.class);
					activity.startActivity(feedbackIntent);
				} else {
					LoginHelper.loginDefault(activity, false, new LoginCallback() {

						@Override
						public void onSuccess() {
							Intent feedbackIntent = new Intent();
							feedbackIntent.setClass(activity, FeedbackActivity.class);
							activity.startActivity(feedbackIntent);
						}

						@Override
						public void onFailure() {

						}
					});
				}
				break;
			// 彩印显示方式
			case R.id.caiyin_show_type_iv:
				// 日志
				StatisticsManager.getInstance().logResLocationAccessClick(activity, 7, "0", "23");
				if (callback != null) {
					callback.onResult(4101, null);
				}
				break;
			// 更改密码
			case R.id.setting_update_password_id:
				ChangePasswordActivity.startChangePassword(activity);
				break;
			// 在线客服
			case R.id.my_kefu:
				AppBootstrap.openCustomerChat(activity);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Only hands context and callback to ActivityView; the view fields stay null until initData
	 * runs.
	 */
	public SettingView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle(R.string.setting_title);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.setting_activity_layout;
	}

	@Override
	protected void initData() {

		// Every view the listeners and onResume touch is looked up here, and they use these fields
		// without null checks. updatePassword gets its listener here rather than in initEvents.
		updatePasswordLine = findViewById2(R.id.setting_update_password_line_id);
		updatePassword = findViewById2(R.id.setting_update_password_id);
		caiyinSwitch = (ImageView) findViewById2(R.id.image_caiyin_on_off);
		caiyinShowType = (ImageView) findViewById2(R.id.caiyin_show_type_iv);
		ringUpgrade = findViewById2(R.id.ring_upgrade_id);
		blackRecord = findViewById2(R.id.blackrecord_id);
		gaojiSetting = findViewById2(R.id.gaojisetting_id);
		eventZone = findViewById2(R.id.event_zone_layout);
		manageUpdate = findViewById2(R.id.mange_update_id);
		upgradeProgress = (ProgressBar) findViewById2(R.id.check_upgrade_progressbar);
		shareToFriend = findViewById2(R.id.share_to_friend);
		manageAbout = findViewById2(R.id.mange_about_id);
		help = findViewById2(R.id.help);
		appName = (TextView) findViewById2(R.id.manage_app_name);
		loginButton = (Button) findViewById2(R.id.setting_login_btn);
		feedback = findViewById2(R.id.my_feedback);
		antiHarassment = findViewById2(R.id.distinguish_anti_harassment_id);
		kefu = findViewById2(R.id.my_kefu);

		updatePassword.setOnClickListener(clickListener);
		notifySwitch = (ImageView) findViewById2(R.id.notifycation_on_off);

		// Only with a saved login: the host is sent 4102, and the server's picture-switch answer
		// then overwrites the stored flag in loadPicSwitch.
		if (AppSettings.isSaveLogin()) {
			callback.onResult(4102, null);
			loadPicSwitch();
		}
	}

	@Override
	protected void initEvents() {

		caiyinSwitch.setOnClickListener(clickListener);
		caiyinShowType.setOnClickListener(clickListener);
		ringUpgrade.setOnClickListener(clickListener);
		blackRecord.setOnClickListener(clickListener);
		gaojiSetting.setOnClickListener(clickListener);
		eventZone.setOnClickListener(clickListener);
		manageUpdate.setOnClickListener(clickListener);
		shareToFriend.setOnClickListener(clickListener);
		manageAbout.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		help.setOnClickListener(clickListener);
		feedback.setOnClickListener(clickListener);
		antiHarassment.setOnClickListener(clickListener);
		kefu.setOnClickListener(clickListener);
		// 待机通知开关
		if (PresetSettings.isNotifySwitchState(context)) {
			notifySwitch.setBackgroundResource(R.drawable.manage_switch_on);
		} else {
			notifySwitch.setBackgroundResource(R.drawable.manage_switch_off);
		}
		notifySwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Turning the switch off cancels notification 200, which is the same id showStatusNotification
				// posts under. Turning it on rebuilds and reposts the whole notification.
				if (PresetSettings.isNotifySwitchState(context)) {
					notifySwitch.setBackgroundResource(R.drawable.manage_switch_off);
					PresetSettings.setNotifySwitchState(context, false);
					notificationManager.cancel(200);
				} else {
					notifySwitch.setBackgroundResource(R.drawable.manage_switch_on);
					PresetSettings.setNotifySwitchState(context, true);
					showStatusNotification();
				}
			}
		});
		// This is assigned after the click listener is set, but the listener only reads it on a
		// click, so it is set by then. showStatusNotification also depends on it.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	}

	/**
	 * Builds the ongoing standby notification from caiyin_notification_layout, highlights the row
	 * that matches AppService.currentState, wires six broadcast buttons and posts it under id 200,
	 * which replaces any notification already posted under that id.
	 */
	public void showStatusNotification() {
		Notification notification = null;

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.caiyin_notification_layout);
		// currentState is compared with the five row view ids; any other value takes the default
		// branch, so updateNotificationIcons is not called and no row is highlighted.
		switch (AppService.currentState) {
		case R.id.notification_rb1:
			rv = updateNotificationIcons(rv, R.id.notification_rb1, R.drawable.no_online_sel_icon_new,
					R.id.notification_txt1);
			break;
		case R.id.notification_rb2:
			rv = updateNotificationIcons(rv, R.id.notification_rb2, R.drawable.ondriving_sel_icon,
					R.id.notification_txt2);
			break;
		case R.id.notification_rb3:
			rv = updateNotificationIcons(rv, R.id.notification_rb3, R.drawable.on_meeting_sel_icon,
					R.id.notification_txt3);
			break;
		case R.id.notification_rb4:
			rv = updateNotificationIcons(rv, R.id.notification_rb4, R.drawable.onair_sel_icon_new,
					R.id.notification_txt4);
			break;
		case R.id.notification_rb5:
			rv = updateNotificationIcons(rv, R.id.notification_rb5, R.drawable.online_sel_icon_new,
					R.id.notification_txt5);
			break;

		default:
			break;
		}
		// Intent 点击按钮
		Intent intent = new Intent("com.melvenia.polychrome.ui.ButtonClick");
		intent.putExtra("ButtonId", 1);
		PendingIntent pIntent1 = PendingIntent.getBroadcast(context, 1, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.notification_rb1_rl, pIntent1);

		intent = new Intent("com.melvenia.polychrome.ui.ButtonClick");
		intent.putExtra("ButtonId", 2);
		PendingIntent pIntent2 = PendingIntent.getBroadcast(context, 2, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.notification_rb2_rl, pIntent2);

		intent = new Intent("com.melvenia.polychrome.ui.ButtonClick");
		intent.putExtra("ButtonId", 3);
		PendingIntent pIntent3 = PendingIntent.getBroadcast(context, 3, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.notification_rb3_rl, pIntent3);

		intent = new Intent("com.melvenia.polychrome.ui.ButtonClick");
		intent.putExtra("ButtonId", 4);
		PendingIntent pIntent4 = PendingIntent.getBroadcast(context, 4, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.notification_rb4_rl, pIntent4);

		intent = new Intent("com.melvenia.polychrome.ui.ButtonClick");
		intent.putExtra("ButtonId", 5);
		PendingIntent pIntent5 = PendingIntent.getBroadcast(context, 5, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.notification_rb5_rl, pIntent5);

		intent = new Intent("com.melvenia.polychrome.ui.ButtonClick");
		intent.putExtra("ButtonId", 6);
		PendingIntent pIntent6 = PendingIntent.getBroadcast(context, 6, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.notification_img_icon, pIntent6);

		builder.setContent(rv).setContentIntent(buildContentIntent(2))
				.setWhen(System.currentTimeMillis()).setTicker("正在运行").setPriority(Notification.PRIORITY_DEFAULT)
				.setOngoing(true).setSmallIcon(R.drawable.dm_logo_about);
		notification = builder.build();
		// This is an assignment, not an OR, so after build the flags are exactly
		// FLAG_ONGOING_EVENT.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notificationManager.notify(200, notification);
	}

	/**
	 * Wraps an empty Intent in an activity PendingIntent with request code 1; the argument is
	 * passed straight through as the PendingIntent flags.
	 */
	public PendingIntent buildContentIntent(int flags) {
		return PendingIntent.getActivity(context, 1, new Intent(), flags);
	}

	/**
	 * Resets all five buttons to their normal icon and grey (#666666) label, then highlights only
	 * the given one. textId is the id of the label to recolour. Returns the
	 * same RemoteViews it was given.
	 */
	public RemoteViews updateNotificationIcons(RemoteViews rv, int rbId, int drawableRes, int textId) {
		rv.setImageViewResource(R.id.notification_rb1, R.drawable.no_online_normal_icon_new);
		rv.setImageViewResource(R.id.notification_rb2, R.drawable.ondriving_normal_icon);
		rv.setImageViewResource(R.id.notification_rb3, R.drawable.on_meeting_normal_icon);
		rv.setImageViewResource(R.id.notification_rb4, R.drawable.onair_normal_icon_new);
		rv.setImageViewResource(R.id.notification_rb5, R.drawable.online_normal_icon_new);

		rv.setTextColor(R.id.notification_txt1, Color.parseColor("#666666"));
		rv.setTextColor(R.id.notification_txt2, Color.parseColor("#666666"));
		rv.setTextColor(R.id.notification_txt3, Color.parseColor("#666666"));
		rv.setTextColor(R.id.notification_txt4, Color.parseColor("#666666"));
		rv.setTextColor(R.id.notification_txt5, Color.parseColor("#666666"));

		rv.setImageViewResource(rbId, drawableRes);
		rv.setTextColor(textId, Color.parseColor("#bc08a9"));
		return rv;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 文字开关
		if (SharedPreferencesSDKUtil.getTextSwitch(activity)) {
			caiyinShowType.setSelected(true);
		} else {
			caiyinShowType.setSelected(false);
		}

		PrintLog.i("SharedPreferencesUtil.getImageShowStatus(activity)", "SharedPreferencesUtil.getImageShowStatus(activity)==" +
				PresetSettings.isImageShowStatus(activity));
		// 图像彩印开关
		setSwitchImage(caiyinSwitch, PresetSettings.isImageShowStatus(activity));

		CaiYinBaseSettingBiz caiYinBaseSettingBiz = new CaiYinBaseSettingBiz(activity);
		CaiXiangSetting caiXiangSetting = caiYinBaseSettingBiz.getCaiXiangSetting();

		// flag becomes true only when a stored setting exists and savelogin is exactly "1". Any
		// other value hides the change-password row and its divider and shows the login label.
		boolean flag = false;
		if (null != caiXiangSetting && !caiXiangSetting.getSavelogin().equals("")) {
			if (caiXiangSetting.getSavelogin().equals("1"))
				flag = true;
		}
		if (flag) {
			updatePassword.setVisibility(View.VISIBLE);
			updatePasswordLine.setVisibility(View.VISIBLE);
			loginButton.setText(R.string.logout);
		} else {
			updatePassword.setVisibility(View.GONE);
			updatePasswordLine.setVisibility(View.GONE);
			loginButton.setText(R.string.login);
		}

		String version = AppSettings.getAppVersion();
		int appCode = AppSettings.getAppCode();

		appName.setVisibility(View.VISIBLE);

		// Example: a stored code of 12 against versionCode "10" shows the fxxbb text with the
		// stored version. A stored code of 0 or 10 shows the dqbb text with AppConfigDP.V instead.
		if (appCode != 0 && appCode > Integer.valueOf(AppConfigDP.versionCode)) {
			appName.setText(activity.getResources().getString(R.string.fxxbb) + version);
		} else {
			appName.setText(activity.getResources().getString(R.string.dqbb) + AppConfigDP.V);
		}

	}

	/**
	 * Opens the default login page; success only refreshes this screen through onResume, and
	 * failure does nothing.
	 */
	private void showLoginPrompt() {
		// 弹出登录页面
		LoginHelper.loginDefault(activity, false, new LoginCallback() {

			@Override
			public void onSuccess() {
				onResume();
			}

			@Override
			public void onFailure() {
			}

		});
	}

	private void checkUpgrade() {
		if (AppSettings.isNetworkConnected()) {
			startUpgradeCheck();
		} else {
			ToastUtil.showToast(activity, R.string.no_make_network_tip);
		}
	}

	private void startUpgradeCheck() {
		// The manager is fetched again on every check, so the stop listener is registered again
		// each time.
		upgradeDialog = UpgradeManager.getInstanceForManual(activity, true);
		upgradeDialog.setStopListener(this);
		// While an APK download is running, only a toast appears; the progress bar stays hidden
		// and no check starts.
		if (ApkDownloadManager.getInstance().isDownloading()) {
			ToastUtil.showToast(activity, activity.getString(R.string.setting_view_toast_one));
		} else {
			// The progress bar takes the version label's place until onStopped swaps them back.
			upgradeProgress.setVisibility(View.VISIBLE);
			appName.setVisibility(View.GONE);
			// 主界面已弹出升级框时，先关闭再在当前界面检查
			if (upgradeDialog.isShowing()) {
				LogHelper.log("在主界面已经显示提示升级框了，拉到当前界面显示升级框");
				upgradeDialog.dismissViews();
			}
			upgradeDialog.checkUpdate();
		}
	}

	@Override
	protected void onResult(int what, ResultUtil<?> resultUtil) {
		switch (what) {

		case 4096:
			showGreyLoading(R.string.setting_tip);
			break;
		case 4097:
			hideLoading();
			break;
		// 是否登录
		case 4099:
			if (resultUtil != null) {
				// The attached object must be a Boolean, since it is cast and unboxed directly.
				boolean isLogin = (Boolean) resultUtil.getAttachObj();
				if (isLogin) {
					loginButton.setText(R.string.logout);
				}
			}
			break;
		// 彩印显示方式查询结果
		case 4103:
			if (resultUtil != null) {
				boolean showTips = (Boolean) resultUtil.getAttachObj();
				setSwitchImage(caiyinShowType, showTips);
				caiyinShowType.setSelected(showTips);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * isOn is the current state: true draws the off image and returns false; false draws the on
	 * image and returns true. The toggled state is therefore drawn and returned.
	 */
	private boolean toggleSwitchImage(ImageView imageView, boolean isOn) {
		if (isOn) {
			imageView.setBackgroundResource(R.drawable.manage_switch_off);
		} else {
			imageView.setBackgroundResource(R.drawable.manage_switch_on);
		}
		isOn = !isOn;
		return isOn;
	}

	private void setSwitchImage(ImageView imageView, boolean isOn) {
		if (isOn) {
			imageView.setBackgroundResource(R.drawable.manage_switch_on);
		} else {
			imageView.setBackgroundResource(R.drawable.manage_switch_off);
		}
	}

	@Override
	public void onStopped() {
		upgradeProgress.setVisibility(View.GONE);
		appName.setVisibility(View.VISIBLE);
	}

	/**
	 * Queries the server switch. A non-null answer is stored first, and the drawable is then
	 * always redrawn from the store, so a null answer redraws the old stored value. A failure
	 * changes nothing.
	 */
	private void loadPicSwitch() {
		RequestView<Boolean> requestView = new RequestView<Boolean>() {
			@Override
			public void onStart() {
			}

			// 查询图像彩印开关成功
			@Override
			public void onSuccess(Boolean object) {
				if (object != null) {
					PresetSettings.setImageShowStatus(activity, object);
				}
				setSwitchImage(caiyinSwitch, PresetSettings.isImageShowStatus(activity));
			}

			@Override
			public void onFailure(String reason) {

			}

			@Override
			public void onComplete() {
			}
		};

		new CaiYinSystemSettingBiz(activity).getPicSwitch(requestView);

	}

	/**
	 * Asks the server to set the opposite of the stored state. The local flag and drawable flip
	 * only in onSuccess, so a failure shows the reason and leaves both as they were.
	 */
	private void togglePicSwitch() {
		RequestView requestView = new RequestView() {
			@Override
			public void onSuccess(Object object) {
				// The result is cast to String and passed on, but onSwitchSuccess does not read
				// it.
				onSwitchSuccess((String) object);
			}

			@Override
			public void onStart() {
				showGreyLoading("正在设置图像彩印开关中...");
			}

			@Override
			public void onFailure(String reason) {
				hideLoading();
				ToastUtil.showToast(activity, reason);
			}

			@Override
			public void onComplete() {
				// Both onComplete and onFailure hide the loading dialog.
				hideLoading();
			}

			private void onSwitchSuccess(String ret) {
				// Flips the flag stored at success time, which toggleSwitchImage turns into the
				// new state before it is saved and announced by toast.
				boolean isOn = PresetSettings.isImageShowStatus(activity);
				isOn = toggleSwitchImage(caiyinSwitch, isOn);
				PresetSettings.setImageShowStatus(activity, isOn);
				if (isOn) {
					ToastUtil.showToast(activity, activity.getString(R.string.open_show_tip));
				} else {
					ToastUtil.showToast(activity, activity.getString(R.string.close_show_tip));
				}
			}
		};

		// 当前开启则请求关闭，否则请求开启
		boolean isOn = PresetSettings.isImageShowStatus(activity);
		String picSwitch;
		if (isOn) {
			picSwitch = "0";
		} else {
			picSwitch = "1";
		}

		new CaiYinSystemSettingBiz(activity).postSetSwitch(picSwitch, requestView);

	}

}
