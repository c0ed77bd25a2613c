/*
 * Turns push message JSON into PushInfoItem objects and shows them as custom-layout notifications
 * that open either a web URL or the host app's start activity. getInstance must run first: the
 * constructor and the topic and id methods read the stored context, and the NotificationManager is
 * taken from the first context. handleMessage parses on the ThreadPools pool, flattens the item's
 * uniqueMap into a JSON string, calls showNotification and reports success to the callback. The
 * class also keeps topic lists through PushPrefs and builds a per-install unique id.
 */
package com.melvenia.help;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.RemoteViews;

import com.melvenia.enums.HandlerTypeEnum;
import com.melvenia.enums.NotifyTipEnum;
import com.melvenia.enums.PushSubTypeEnum;
import com.melvenia.pushSdk.INotificationShow;
import com.melvenia.request.model.PushInfoItem;
import com.melvenia.threadfactory.ThreadPools;
import com.melvenia.utils.DateFormatter;
import com.melvenia.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.map.ObjectMapper;

public final class PushNotifier {
	private static PushNotifier instance = null;
	private static ObjectMapper mapper = null;
	private static Context context = null;
	private String logTag = "PushLogInfo";
	private NotificationManager notificationManager = null;

	/**
	 * Runs only from getInstance after context is set; later getInstance calls swap the static
	 * context but keep this manager.
	 */
	private PushNotifier() {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		if (mapper == null) {
			mapper = JsonUtil.getMapper();
		}
	}

	public static PushNotifier getInstance(Context context) {
		PushNotifier.context = context;
		if (instance == null) {
			instance = new PushNotifier();
		}
		return instance;
	}

	public final void handleMessage(final String message,
			final INotificationShow callback) {
		// Null or empty messages are dropped without touching the pool.
		if (null != message && !"".equals(message)) {
			Runnable runnable = new Runnable() {
				@Override
				public final void run() {

					PushInfoItem pushinfo = new PushInfoItem();

					try {
						pushinfo = mapper.readValue(message, PushInfoItem.class);

						if (null != pushinfo && !"".equals(pushinfo)) {

							HashMap<String, Object> uniqueMap = pushinfo.uniqueMap;
							// uniqueMap is re-serialized to a JSON string and then cleared, so the
							// intent extra carries uniqueMsg as text rather than as a map.
							if (null != uniqueMap && uniqueMap.size() > 0) {
								pushinfo.uniqueMsg = PushNotifier.mapper
										.writeValueAsString(uniqueMap);
							}
							pushinfo.uniqueMap = null;

							// The callback fires only when a notification was actually posted; a
							// parse error or a missing start class skips it.
							if (PushNotifier.this.showNotification(pushinfo)) {
								if (callback != null) {
									// 通知回调方消息已成功展示。
									callback.notificationShowSuccess(pushinfo);
								}
							}
						}
					} catch (Exception e) {
						Logger.infoWithTitle(logTag, "解析push消息体出现异常！");
						e.printStackTrace();
					}
				}
			};
			ThreadPools.execute(runnable);
		}
	}

	public final PushInfoItem parsePushInfo(final String message) {

		if (null != message && !"".equals(message)) {
			PushInfoItem pushinfo = new PushInfoItem();
			try {
				// Unlike handleMessage, this runs on the caller's thread and does no uniqueMap
				// flattening; it returns null for empty input or any parse failure.
				pushinfo = mapper.readValue(message, PushInfoItem.class);
				if (null != pushinfo && !"".equals(pushinfo)) {
					return pushinfo;
				}
			} catch (Exception e) {
				Logger.infoWithTitle(logTag, "解析push消息体出现异常！");
				e.printStackTrace();
			}
		}
		return null;
	}

	public final boolean showNotification(PushInfoItem pushInfo) {

		boolean shown = true;

		Notification notification = new Notification();
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = PushNotifier.getNotifyTip();
		// The same icon id is reused for the layout image; getNotifyIcon passes -1 when nothing is
		// stored.
		notification.icon = PushPrefs.getNotifyIcon();
		notification.when = System.currentTimeMillis();

		// The layout and the four child view ids are looked up by name through ResourceLookup,
		// inside the host package's resources.
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				ResourceLookup.getResourceId(context, "layout",
						"notification_push_view"));
		contentView.setImageViewResource(ResourceLookup.getResourceId(context,
				"id", "content_view_image"), PushPrefs.getNotifyIcon());
		contentView.setTextViewText(
				ResourceLookup.getResourceId(context, "id",
						"notification_push_title"), pushInfo.title);
		contentView.setTextViewText(
				ResourceLookup.getResourceId(context, "id",
						"notification_push_time"),
				DateFormatter.formatNow("HH:mm"));
		contentView.setTextViewText(ResourceLookup.getResourceId(context, "id",
				"notification_push_content"), pushInfo.info);
		notification.contentView = contentView;

		// 启动类
		Intent intent = null;

		boolean openIntentOk = false;
		// A web-type push opens wapUrl with ACTION_VIEW; every other handleType targets the host
		// app's start activity.
		if (pushInfo.handleType == (HandlerTypeEnum.IntoWap.toInt())) {
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(pushInfo.wapUrl));
			openIntentOk = true;
		} else {
			String clientStartClass = PushPrefs.getClientStartClass();
			String clientPackageName = PushPrefs.getClientPackageName();

			// Forms, for example, "com.example.app" + "." + "MainActivity"; String.valueOf turns a
			// missing package name into "null", which then fails Class.forName.
			String className = new StringBuilder(String.valueOf(clientPackageName)).append(".")
					.append(clientStartClass).toString();
			try {
				Class<?> clz = Class.forName(className);
				intent = new Intent(context, clz);
				openIntentOk = true;

				intent.putExtra("from_notification", true);

				intent.putExtra("info", pushInfo.info);
				intent.putExtra("infoId", pushInfo.infoId);
				intent.putExtra("msgType", pushInfo.msgType);
				intent.putExtra("commonMsg", pushInfo.commonMsg);
				intent.putExtra("uniqueMsg", pushInfo.uniqueMsg);
			} catch (ClassNotFoundException e) {
				// A missing class leaves openIntentOk false, so the built notification is dropped
				// and false is returned.
				e.printStackTrace();
			}
		}

		if (openIntentOk) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);

			// The same notification.hashCode() serves as the PendingIntent request code and as the
			// notify id, so with FLAG_UPDATE_CURRENT distinct hash codes keep each notification's
			// extras apart.
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					notification.hashCode(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			notification.contentIntent = contentIntent;

			notificationManager.notify(notification.hashCode(), notification);
		} else {
			Logger.infoWithTitle(logTag, "showNotification时启动类不存在");
			shown = false;
		}
		return shown;
	}

	private static int getNotifyTip() {
		// Falls back to vibrate alone for any stored value that matches none of the three tip
		// types.
		int notifyTipDefault = Notification.DEFAULT_VIBRATE;
		int storedTip = PushPrefs.getNotifyTip();
		if (storedTip == NotifyTipEnum.VOICE.toInt()) {
			notifyTipDefault = Notification.DEFAULT_SOUND;
		} else if (storedTip == NotifyTipEnum.VIBRATOR.toInt()) {
			notifyTipDefault = Notification.DEFAULT_VIBRATE;
		} else if (storedTip == NotifyTipEnum.VOICE_VIBRATOR.toInt()) {
			notifyTipDefault = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		}
		return notifyTipDefault;
	}

	public static String[] getTopicsByType(int type) {
		String[] topics = null;
		topics = PushPrefs.getOldTopics(context);
		int[] topicTypes = PushPrefs.getOldTopicTypes(context);
		// allPushTopic returns the stored list unfiltered. Otherwise an entry is kept where the
		// type at the same index equals type: topics [a,b,c] with types [1,2,1] and type 1 give
		// [a,c]. Arrays of different lengths give null.
		if (type != PushSubTypeEnum.allPushTopic.toInt()) {
			ArrayList<String> topicsArrayList = new ArrayList<String>();
			if (null != topics && null != topicTypes
					&& topicTypes.length == topics.length) {
				for (int i = 0; i < topicTypes.length; i++) {
					if (topicTypes[i] == type) {
						topicsArrayList.add(topics[i]);
					}
				}

				topics = new String[topicsArrayList.size()];
				for (int i = 0; i < topicsArrayList.size(); i++) {
					topics[i] = topicsArrayList.get(i);
				}
				topicsArrayList.clear();
			} else {
				topics = null;
			}
		}
		return topics;
	}

	public static void saveTopics(String[] newTopics, int[] newTopicTypes) {
		// The previous set is written to the "topics" store and the new set to "topics_old", which
		// getOldTopics and getTopicsByType read back; the type arrays follow the same pattern.
		String[] oldTopics = PushPrefs.getOldTopics(context);
		int[] oldTopicTypes = PushPrefs.getOldTopicTypes(context);
		PushPrefs.saveTopics(context, oldTopics, false);
		PushPrefs.saveTopics(context, newTopics, true);

		PushPrefs.saveTopicTypes(context, oldTopicTypes, false);
		PushPrefs.saveTopicTypes(context, newTopicTypes, true);
	}

	/**
	 * Returns null when appId is empty. With an Android id longer than 5 chars and a userId
	 * matching the 11-digit mobile pattern, the result is appId_hex*last5. For example, userId
	 * "13800000000" becomes "3368b4a00". Other userIds use their decimal String hashCode, which
	 * may be negative. An empty userId gives appId_androidId.
	 */
	public static String buildUniqueId(String appId, String userId) {

		String uniqueIdStr = null;

		String andriodId = getAndroidId();

		if (null != appId && !"".equals(appId)) {
			StringBuilder uniqueId = new StringBuilder();
			// An Android id of five characters or fewer, or none at all, falls through to the
			// stored time-based id.
			if (null != andriodId && !"".equals(andriodId)
					&& andriodId.length() > 5) {
				if (null != userId && !"".equals(userId)) {
					// Matches 11 digits starting with 13, 14, 15 or 18, so Long.valueOf cannot
					// fail on a matching value.
					boolean userIdFlag = userId != null
							&& userId.matches("^1[3458][0-9]\\d{8}$");
					if (userIdFlag) {
						String Hex = Long.toHexString(Long.valueOf(userId));
						uniqueId
								.append(appId)
								.append("_")
								.append(Hex)
								.append("*")
								.append(andriodId.substring(
										andriodId.length() - 5,
										andriodId.length()));
					} else {
						// Example: userId "abc" hashes to 96354, giving appId_96354 followed by *
						// and the last five Android id characters.
						String uidHash = new StringBuilder().append(
								userId.hashCode()).toString();
						uniqueId
								.append(appId)
								.append("_")
								.append(uidHash)
								.append("*")
								.append(andriodId.substring(
										andriodId.length() - 5,
										andriodId.length()));
					}
				} else {
					uniqueId.append(appId).append("_").append(andriodId);
				}
			} else {
				String noClientIdTime = PushPrefs.getNoClientIdTime();
				// Generated once as "time" plus the current milliseconds and then saved, so this
				// fallback id stays the same on later calls.
				if (null == noClientIdTime || 0 == noClientIdTime.length()) {
					noClientIdTime = new StringBuilder()
							.append("time" + System.currentTimeMillis())
							.toString();
					// 将时间戳保存到首选项中
					PushPrefs.setNoClientIdTime(noClientIdTime);
				}
				uniqueId.append(appId).append("_").append(noClientIdTime);
			}
			uniqueIdStr = uniqueId.toString();
		}
		return uniqueIdStr;
	}

	private static String getAndroidId() {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
