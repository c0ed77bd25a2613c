package com.melvenia.loginsdk.util;

import android.util.Log;

import com.melvenia.loginsdk.sdk.SettingDP;

/**
 * SDK日志，只在SettingDP开启日志时输出
 */
public class PrintLog {

	public static void i(String tag, String msg) {
		if (SettingDP.printLog()) {
			Log.i(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (SettingDP.printLog()) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (SettingDP.printLog()) {
			Log.e(tag, msg);
		}
	}
}
