/*
 * Static entry point for the host app to start and stop the push client, set the notification type
 * and report opened push messages. Starting with a CarryInfo and count reporting go through
 * PushBridge, while the other calls write PushPrefs or send PUSH_START or PUSH_STOP intents to
 * PushService themselves.
 */
package com.melvenia.pushSdk;

import android.content.Context;
import android.content.Intent;

import com.melvenia.help.PushPrefs;
import com.melvenia.request.PushBridge;
import com.melvenia.request.model.CarryInfo;

public class PushManager {
	
	public static void pushCountSubmit(Context context, final String infoId) {
		PushBridge.pushCountSubmit(context, infoId);
	}
	
	public static boolean handlePushFromNotification(Context context, IHandlerPush receiver, Intent intent) {
		boolean isFromNotify = false;
		// A null intent, or one without a true from_notification extra, returns false and reports
		// nothing; otherwise the receiver is called before the count is submitted.
		if( intent != null ) {
			isFromNotify = intent.getBooleanExtra("from_notification", false);
			if( isFromNotify ) {
				String infoId = intent.getStringExtra("infoId");
				receiver.hanldePushCallBack(intent);
				PushBridge.pushCountSubmit(context, infoId);
			}
		}
		return isFromNotify;
	}
	
	/**
	 * inject carry info and start push client
	 */
	public static void pushStart(Context context, CarryInfo info) {
		PushBridge.pushStart(context, info);
	}
	
	public static void pushStart(Context context) {
		// Unlike the CarryInfo overload, this only starts the service and writes no prefs.
		PushService.setContext(context);
		Intent intent = new Intent(context, PushService.class);
		intent.setAction("PUSH_START");
		context.startService(intent);
	}
	
	public static void setNoticeType(int noticeType) {
		PushPrefs.setNotifyTip(noticeType);
	}
	
	/**
	 * finish the push client
	 */
	public static void pushStop(Context context) {
		// The shutdown flag is written before the stop intent is sent.
		PushPrefs.setShutDown(true);
		Intent intent = new Intent(context, PushService.class);
		intent.setAction("PUSH_STOP");
		context.startService(intent);
	}
}
