/*
 * Turns an alarm broadcast into a ButtonClick broadcast with ButtonId 5, unless
 * PhoneBroadReceiver's shared autoReplyMode holds one particular value.
 */
package com.melvenia.polychrome.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvenia.control.util.PrintLog;
import com.melvenia.polychrome.phone.broadcast.PhoneBroadReceiver;

public class AlarmReceiver extends BroadcastReceiver {
	public AlarmReceiver() {
	}
	
	public void onReceive(Context context, Intent intent) {
		PrintLog.i("闹钟广播接收", "1111111111");
		// The check reads a static field at the moment the alarm fires, so a later mode change
		// affects only later alarms.
		if(PhoneBroadReceiver.autoReplyMode != 524849) {
			Intent play = new Intent("com.melvenia.polychrome.ui.ButtonClick");
			play.putExtra("ButtonId", 5);
			context.sendBroadcast(play);
		}
	}
}
