/*
 * Receives push broadcasts and either logs the push-connection status or turns a push item into a
 * status-bar notification whose tap target depends on that item. onReceive checks the push-enabled
 * setting, stores the item in a field, calls buildNotification, then reports the item's infoId
 * through PushManager. buildNotification picks one branch from handleType and the "channel_id"
 * entry. Some branches post at once, some only set preferences, and the image, video and
 * system-message branches fetch data on a new thread and post through the handler. The handler
 * reads the intent, extras, notification and pendingMessage fields after buildNotification has
 * returned, so those fields are shared between the receiving thread and the workers.
 */
package com.melvenia.polychrome.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.melvenia.control.bean.CRSInfo;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MessageInfo;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.biz.MessageBiz;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.enums.BroadcastTypeEnum;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.ui.CaiyinLibraryImageMoreActivity;
import com.melvenia.polychrome.ui.EventListActivity;
import com.melvenia.polychrome.ui.EventTemplateActivity;
import com.melvenia.polychrome.ui.ImageDetailActivity;
import com.melvenia.polychrome.ui.MainActivity;
import com.melvenia.polychrome.ui.MessageInfoActivity;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.PBSTemplateActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.TextDetailActivity;
import com.melvenia.polychrome.ui.VideoDetailActivity;
import com.melvenia.pushSdk.PushManager;
import com.melvenia.request.model.PushInfoItem;
import com.melvenia.request.model.PushStatus;

import java.util.ArrayList;
import java.util.Map;

/***
 * 推送广播,接收推送的通知
 *
 */
public class PushInfoReceiver extends BroadcastReceiver {
	private static String logTag = "zqr";
	/**
	 * Both are assigned in buildNotification and reused later by the handler cases, so a deferred
	 * post uses whatever notification the most recent buildNotification call on this instance
	 * created.
	 */
	private NotificationManager notificationManager;
	private Notification notification;

	/**
	 * Read from uniqueMap in buildNotification; when uniqueMap is null or empty they are not
	 * reassigned and keep values from an earlier call on this instance, or stay null and match no
	 * channel branch.
	 */
	private String channelId;
	private String opusId;
	/**
	 * Separate from the onReceive parameter of the same name, which shadows it there; this field
	 * is the tap target that buildNotification creates and the handler cases complete.
	 */
	private Intent intent;
	/**
	 * Only the channel "2" branch assigns this, which is why handler case 1 checks it for null
	 * before adding the profile.
	 */
	private Bundle extras;
	private PushInfoItem pushItem;
	private Context appContext;

	/**
	 * Created with no looper argument, so it runs on the looper of the thread that constructs the
	 * receiver; worker threads hand their results here to attach the tap intent and post.
	 * Notification ids: 1 video, 2 most channels, 3 image and system message, 4 web link, and a
	 * repeated id replaces the earlier notification.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Video detail result: the fetched CRSProfile joins the contentId and sourceType
			// extras prepared in the channel "2" branch before the notification is posted with id
			// 1.
			case 1:
				if (null != extras) {
					CRSProfile mCRSProfile = (CRSProfile) msg.obj;
					extras.putSerializable("CRSProfile", mCRSProfile);
					intent.putExtras(extras);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// Every PendingIntent here uses the same request code, hashCode() + 1; Android
					// matches pending intents by request code and intent target but not extras, so
					// FLAG_UPDATE_CURRENT swaps in these extras for an earlier one pointing at the
					// same activity.
					PendingIntent contentIntent = PendingIntent.getActivity(appContext, hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.contentIntent = contentIntent;
					notificationManager.notify(1, notification);
				}
				break;
			// Image detail result: a one-item list with start position 0 is added to the
			// ImageDetailActivity intent made in buildNotification.
			case 3:
				// 图片详情 的消息推送
				ArrayList<CRSProfile> imageprofiles = (ArrayList<CRSProfile>) msg.obj;// 接受消息参数
				Bundle itemBundle = new Bundle();
				itemBundle.putSerializable("list", imageprofiles);
				intent.putExtra("current_position", 0);
				intent.putExtras(itemBundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				PendingIntent contentIntent = PendingIntent.getActivity(appContext, hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.contentIntent = contentIntent;
				notificationManager.notify(3, notification);
				break;
			// System message: the target intent is rebuilt here instead of being set up in
			// buildNotification, and it carries pendingMessage as it stands when the message is
			// handled, which is the row the worker read back.
			case 7:// 系统消息展示在消息界面
				intent = new Intent(appContext, MessageInfoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("message", pendingMessage);
				PendingIntent contentIntent2 = PendingIntent.getActivity(appContext, hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.contentIntent = contentIntent2;
				// Shares id 3 with the image case, so a system message replaces a shown
				// image-detail notification and the reverse.
				notificationManager.notify(3, notification);
				break;
			}
		}
	};

	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept for the handler, which builds its PendingIntents after onReceive has returned.
		appContext = context;
		// With push reminders turned off the broadcast is dropped entirely: no notification is
		// built and no count is submitted.
		if (AppSettings.isPushRemindReceive()) {// push推送已打开
			if (null != intent) {
				PrintLog.i(logTag, " PushInfoReceiver onReceive,action=" + intent.getAction());
				// A missing extra reads as 0.
				int broadcastType = intent.getIntExtra("broadcastType", 0);
				if (broadcastType == BroadcastTypeEnum.PushStatus.toInt()) {
					// 当前推送链接状态广播
					PushStatus pushStatus = (PushStatus) intent.getSerializableExtra("pushConnStatus");
					if (null != pushStatus) {
						int isPushConnect = pushStatus.isPushConnect;
						PrintLog.i(logTag, "current push connent status :" + isPushConnect);// 推送连接状态
					}
				} else if (broadcastType == BroadcastTypeEnum.PushInfo
						.toInt()) {
					// push推送消息
					pushItem = (PushInfoItem) intent.getSerializableExtra("pushInfoItem");
					if (null != pushItem) {
						PrintLog.i(logTag, "此处处理逻辑跳转");
						Map<String, Object> uniqueMap = pushItem.uniqueMap;
						for (Map.Entry<String, Object> entry : uniqueMap.entrySet()) {
						}
						// The returned notification is ignored; posting happens inside the branch
						// or later through the handler.
						buildNotification(context);

						// Runs for every non-null push item whatever branch is taken, including
						// branches that post nothing or skip because a setting is off.
						PushManager.pushCountSubmit(MyApp.getInstance(), pushItem.infoId);
					}
				}
			}
		}
	}

	/**
	 * 构造推送通知 根据消息内容显示不同消息通知
	 */
	private Notification buildNotification(Context context) {
		// 通知栏消息
		String title = "push推送消息通知";

		// The manager and notification go into fields so that deferred handler cases can attach a
		// content intent and post later.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		notification = new Notification(R.drawable.logo, title, when);
		// FLAG_AUTO_CANCEL removes the notification from the bar once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// 通知栏样式,使用自定义样式
		notification.contentView = new RemoteViews(MyApp.getInstance().getPackageName(), R.layout.push_notification);
		// Pushed title and info fill the custom layout; the channel "2" and "16" branches
		// overwrite these texts afterwards.
		if (null != pushItem) {
			notification.contentView.setTextViewText(R.id.push_title, pushItem.title);
			notification.contentView.setTextViewText(R.id.push_content, pushItem.info);
		}

		if (null != pushItem) {
			// Both values are cast to String, so a non-string entry in uniqueMap fails here.
			if (null != pushItem.uniqueMap && pushItem.uniqueMap.size() > 0) {
				channelId = (String) pushItem.uniqueMap.get("channel_id");
				opusId = (String) pushItem.uniqueMap.get("opus_id");
			}
		}

		// A web link takes priority over channel_id: with handleType 1 and a non-empty wapUrl the
		// notification opens that URL as a view intent and posts with id 4.
		if (null != pushItem && pushItem.handleType == 1 && null != pushItem.wapUrl && !"".equals(pushItem.wapUrl)) {
			/***
			 * 根据链接跳转
			 */
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pushItem.wapUrl));
			PendingIntent contentIntent = PendingIntent.getActivity(context, hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			notificationManager.notify(4, notification);

		} else if ("1".equals(channelId)) {
			// Nothing is posted for image pushes while new-resource pushes are disabled in
			// settings.
			if (AppSettings.isPushNewResourceReceive()) {
				// 图片详情
				LogUtil.log("接收图片详情页推送,显示在通知栏");
				// Only the target class is set here; the list extra and flags are added by handler
				// case 3 once the detail has loaded.
				intent = new Intent(context, ImageDetailActivity.class);
				// The detail lookup runs on a new thread; on failure or a null profile it only
				// logs and no notification appears.
				new Thread(new Runnable() {
					@Override
					public void run() {
						CaiYinMarketBiz caiYinMarketBiz = new CaiYinMarketBiz(
								context);
						ResultUtil<CRSProfile> resultUtil = caiYinMarketBiz
								.getDetail(opusId, "1");
						if (null == resultUtil || !resultUtil.isSuccessed()) {
							LogUtil.log("收到图片详情页推送，查询到图片详情失败");
						} else {
							CRSProfile crsprofile = resultUtil.getAttachObj();
							if (null != crsprofile) {
								LogUtil.log("收到图片详情页推送，查询到图片详情成功,crsProfile="
										+ crsprofile);
								ArrayList<CRSProfile> list = new ArrayList<CRSProfile>();
								list.add(crsprofile);
								Message msg = new Message();
								msg.what = 3;
								msg.obj = list;
								handler.sendMessage(msg);
							}
						}
					}
				}).start();
			} else {
				LogUtil.log("关闭了图片详情页推送,不显示在通知栏");
			}
		} else if ("2".equals(channelId)) {
			// 视频详情
			if (AppSettings.isPushNewResourceReceive()) {
				LogUtil.log("接收视频详情页推送,显示在通知栏");
				// The pushed info text is replaced by a fixed line for video pushes.
				notification.contentView.setTextViewText(R.id.push_content, "精彩视频,记录生活点滴");
				intent = new Intent(context, VideoDetailActivity.class);
				// Fresh extras for this push; the handler adds the loaded profile under
				// "CRSProfile" before posting.
				extras = new Bundle();
				extras.putString("contentId", opusId);
				extras.putString("sourceType", "2");
				new Thread(new Runnable() {
					@Override
					public void run() {
						CaiYinMarketBiz caiYinMarketBiz = new CaiYinMarketBiz(context);
						ResultUtil<CRSProfile> cRSProfileResult = caiYinMarketBiz.getDetail(opusId, "2");
						if (null == cRSProfileResult || !cRSProfileResult.isSuccessed()) {
							LogUtil.log("收到视频详情页推送，根据视频id查询视频详情失败");
						} else {
							CRSProfile cRSProfile = cRSProfileResult.getAttachObj();
							if (null != cRSProfile) {
								LogUtil.log("收到视频详情页推送，根据视频id查询出视频地址url:" + cRSProfile.sourceUrl);
								AppSettings.buildImagePath(cRSProfile.sourceUrl);
								Message msg = new Message();
								msg.what = 1;
								msg.obj = cRSProfile;
								handler.sendMessage(msg);
							}
						}
					}
				}).start();
			} else {
				LogUtil.log("关闭了新资源推送,不显示在通知栏");
			}
		} else if ("3".equals(channelId)) {
			// 文字详情
			intent = new Intent(context, TextDetailActivity.class);
			// The opus id is handed over as "caiYinId", and this notification is posted at once
			// with id 2.
			intent.putExtra("caiYinId", opusId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 此处使用hashCode()来取代requestCode
			PendingIntent contentIntent = PendingIntent.getActivity(context, hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			notificationManager.notify(2, notification);
		} else if ("5".equals(channelId)) {
			// 首页
			intent = new Intent(context, MainActivity.class);
			// Channels "5" and "6" both open MainActivity and differ only in the "go" extra,
			// "main" or "fenzhong".
			intent.putExtra("go", "main");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent contentIntent = PendingIntent.getActivity(context, hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			notificationManager.notify(2, notification);

		} else if ("6".equals(channelId)) {
			// 分众币编辑界面
			intent = new Intent(context, MainActivity.class);
			intent.putExtra("go", "fenzhong");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent contentIntent = PendingIntent.getActivity(context, hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			notificationManager.notify(2, notification);
		} else if ("7".equals(channelId)) {
			// 彩印官方活动列表界面
			intent = new Intent(context, EventListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent contentIntent = PendingIntent.getActivity(context, hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			notificationManager.notify(2, notification);
		} else if ("8".equals(channelId)) {
			// 彩印pbs定制模板
			String templateId = (String) pushItem.uniqueMap.get("template_id");
			// Template fields come straight from uniqueMap; a missing key gives a null extra.
			String templateName = (String) pushItem.uniqueMap.get("template_name");
			String templateUrl = (String) pushItem.uniqueMap.get("template_url");
			String hasTemplateLoginStatus = (String) pushItem.uniqueMap.get("template_status");

			intent = new Intent(context, PBSTemplateActivity.class);
			intent.putExtra("templateName", templateName);
			intent.putExtra("templateUrl", templateUrl);
			intent.putExtra("templateId", templateId);
			// True only when template_status is exactly the string "1"; null or any other value
			// gives false.
			intent.putExtra("hasTemplateLoginStatus", (hasTemplateLoginStatus != null && hasTemplateLoginStatus.equals("1")) ? true : false);

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			notificationManager.notify(2, notification);
		} else if ("9".equals(channelId)) {
			// 彩印官方活动
			String templateId = (String) pushItem.uniqueMap.get("template_id");
			// Opens the event template for the given template_id and posts with id 2.
			intent = new Intent(context, EventTemplateActivity.class);
			intent.putExtra("templateId", templateId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent contentIntent = PendingIntent.getActivity(context, hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			notificationManager.notify(2, notification);
		} else if ("10".equals(channelId))  {
			// Channels "10", "11" and "12" build the same topic screen intent with flag "7"; only
			// mType differs, giving 2, 3 and 1.
			String topicId = (String) pushItem.uniqueMap.get("topic_id");
			String topicName = (String) pushItem.uniqueMap.get("topic_name");
			intent = new Intent(context, CaiyinLibraryImageMoreActivity.class);
			intent.putExtra("id", topicId);
			intent.putExtra("title", topicName);
			intent.putExtra("flag", "7");
			intent.putExtra("mType", 2);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent contentIntent = PendingIntent.getActivity(context, hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			notificationManager.notify(2, notification);
		} else if ("11".equals(channelId))  {
			String topicId = (String) pushItem.uniqueMap.get("topic_id");
			String topicName = (String) pushItem.uniqueMap.get("topic_name");
			intent = new Intent(context, CaiyinLibraryImageMoreActivity.class);
			intent.putExtra("id", topicId);
			intent.putExtra("title", topicName);
			intent.putExtra("flag", "7");
			intent.putExtra("mType", 3);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent contentIntent = PendingIntent.getActivity(context, hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			notificationManager.notify(2, notification);
		} else if ("12".equals(channelId))  {
			String topicId = (String) pushItem.uniqueMap.get("topic_id");
			String topicName = (String) pushItem.uniqueMap.get("topic_name");
			intent = new Intent(context, CaiyinLibraryImageMoreActivity.class);
			intent.putExtra("id", topicId);
			intent.putExtra("title", topicName);
			intent.putExtra("flag", "7");
			intent.putExtra("mType", 1);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent contentIntent = PendingIntent.getActivity(context, hashCode() + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			notificationManager.notify(2, notification);
		}else if ("13".equals(channelId)) {
			// Here content must be a nested map; the mobile number is read from it and cast to
			// String.
			String mobile = (String) ((Map<String, Object>) pushItem.uniqueMap.get("content")).get("mobile");

			// Channels "13" to "15" post no notification; they set preference flags, and "13" also
			// starts a lookup for the mobile number.
			PresetSettings.setFriendDynamic(context, true);
			requestPolyChrome(context, mobile);
		}else if ("14".equals(channelId)) {
			PrintLog.i("分众币获得更新", channelId);
			PresetSettings.setHasFzb(context, true);
		}else if ("15".equals(channelId)) {
			PrintLog.i("好友动态更新", channelId);

			PresetSettings.setFriendDynamic(context, true);
		}else if ("16".equals(channelId)) {
			PrintLog.i("消息通知", "push_type=");

			// System message: push_type, the nested content's "mobile" entry used as the message
			// text, and a local opusId that shadows the field.
			String pushType = (String) pushItem.uniqueMap.get("push_type");
			String content = (String) ((Map<String, Object>) pushItem.uniqueMap.get("content")).get("mobile");
			String opusId = (String) pushItem.uniqueMap.get("opus_id");
			PrintLog.i("消息通知", "push_type="+pushType+" content="+content+" opusId="+opusId);
			notification.contentView.setTextViewText(R.id.push_title, "系统消息");
			notification.contentView.setTextViewText(R.id.push_content, content);
			// Built here and stored in the field so the worker thread can insert it and the
			// handler can attach it.
			pendingMessage = new MessageInfo();
			pendingMessage.mobile = AppSettings.getPhoneNum();
			pendingMessage.message = content;
			pendingMessage.isread = "0";
			pendingMessage.type = pushType;
			pendingMessage.id = opusId;
			pendingMessage.date = UTCCode.getCurrentDateUTC();

			// After a successful insert, the first entry of getMessageInfos replaces
			// pendingMessage and what 7 is sent; if the insert fails or the list is empty, nothing
			// is posted.
			new Thread(new Runnable() {
				public void run() {
					MessageBiz  biz = new MessageBiz(context);
					boolean result = biz.insertMessage(pendingMessage);
					if (result) {
						ArrayList<MessageInfo> msgInfos = biz.getMessageInfos();
						if (msgInfos != null && msgInfos.size() > 0) {
							pendingMessage = msgInfos.get(0);
							handler.sendEmptyMessage(7);
						}
					}
				}
			}).start();
		}
		// The returned object may not yet have a content intent or be posted when a branch
		// finishes on a worker thread.
		return notification;
	}

	/**
	 * Written by the channel "16" branch and its worker thread, and read by handler case 7.
	 */
	MessageInfo pendingMessage;

	/**
	 * Runs the getPolyChrome lookup for phoneNum with type "1" on a new thread, keeping the
	 * network call off the receiving thread.
	 */
	private void requestPolyChrome(final Context context, final String phoneNum) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinPhoneBiz caiYinPhoneBiz = new CaiYinPhoneBiz(context);
				ResultUtil<CRSInfo> resultUtil = caiYinPhoneBiz.getPolyChrome(phoneNum, "1");

				if (null == resultUtil || !resultUtil.isSuccessed()) {

				} else {
					CRSInfo cRSInfo = resultUtil.getAttachObj();
					if (null != cRSInfo) {

					}
				}
			}
		}).start();
	}
}
