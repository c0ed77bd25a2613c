/*
 * Carries out the push SDK's public operations: it stores the host app's CarryInfo in PushPrefs
 * and starts PushService, and it reports counts of push messages on a background thread.
 * pushStart(Context, CarryInfo) must run before count reporting and signed requests, since both
 * read the app id, app key and user id from PushPrefs. The private methods repeat the PushManager
 * calls of the same names inside the bridge.
 */
package com.melvenia.request;

import android.content.Context;
import android.content.Intent;

import com.melvenia.help.PushNotifier;
import com.melvenia.help.PushTopicManager;
import com.melvenia.help.PushPrefs;
import com.melvenia.pushSdk.IHandlerPush;
import com.melvenia.pushSdk.PushService;
import com.melvenia.request.model.CarryInfo;
import com.melvenia.threadfactory.ThreadPools;

public final class PushBridge {

	/**
	 * inject carry info and start push client
	 */
	public static void pushStart(final Context context, final CarryInfo info) {

		// init push prefs -- start
		PushService.setContext(context);
		// The phone number is stored as the user id, which pushCountSubmit later combines with the
		// app id to form the client id.
		PushPrefs.setUserId(info.getPhoneNum());
		PushPrefs.setClientPackageName(info.getPackageName());
		PushPrefs.setAppId(info.getAppId());
		PushPrefs.setAppKey(info.getAppKey());
		PushPrefs.setClientStartClass(info.getStartClass());
		PushPrefs.setNotifyTip(info.getNotifyTip());
		PushPrefs.setNotifyIcon(info.getNotifyIcon());
		PushPrefs.setPushIdelType(info.getPushIdelType());
		PushPrefs.setPrintLogSwitch(info.getPrintLogSwitch());
		PushPrefs.setPrintLogTag(info.getPrintLogTag());
		// init push prefs -- end

		// call push service -- start
		Intent intent = new Intent(context, PushService.class);
		intent.setAction("PUSH_START");
		context.startService(intent);
		// call push service -- end
		
		ThreadPools.executeHighPriority(
			new Runnable() {
				public final void run() {
					// Deleting earlier topics runs on the high-priority pool after the start
					// intent is sent, so it does not block the caller.
					PushTopicManager.deletePreviousTopics();
				}
			}
		);
	}
	
	private static void pushStart(Context context) {
		PushService.setContext(context);
		Intent intent = new Intent(context, PushService.class);
		intent.setAction("PUSH_START");
		context.startService(intent);
	}
	
	private static void setNoticeType(int noticeType) {
		PushPrefs.setNotifyTip(noticeType);
	}
	
	/**
	 * finish the push client
	 */
	private static void pushStop(Context context) {
		PushPrefs.setShutDown(true);
		Intent intent = new Intent(context, PushService.class);
		intent.setAction("PUSH_STOP");
		context.startService(intent);
	}
	
	/**
	 * 接收到push，调用此来来统计有效的push信息
	 */
	public static void pushCountSubmit(final Context context, final String infoId) {
		ThreadPools.executeHighPriority(
			new Runnable() {
				public final void run() {
					// The unique id is rebuilt from prefs on each call, and the ResponseBean
					// returned by submitPushCount is not read, so a failed count is not reported
					// back to the caller.
					PushApi api = new PushApi(context);
					PushNotifier notifier = PushNotifier.getInstance(context);
					String uniqueId = notifier.buildUniqueId(PushPrefs.getAppId(), PushPrefs.getUserId());
					api.submitPushCount(uniqueId, infoId);
				}
			}
		);
	}
	
	private static boolean handlePushFromNotification(Context context, IHandlerPush receiver, Intent intent) {
		boolean isFromNotify = false;
		if( intent != null ) {
			isFromNotify = intent.getBooleanExtra("from_notification", false);
			if( isFromNotify ) {
				String infoId = intent.getStringExtra("infoId");
				receiver.hanldePushCallBack(intent);
				pushCountSubmit(context, infoId);
			}
		}
		return isFromNotify;
	}
	
}
