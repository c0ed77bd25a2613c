package com.melvenia.polychrome.util;

import android.util.Log;

/**
 * @description 打印日志
 */
public class LogUtil {

	private static final String TAG = "CaiYin";

	private static boolean printLog = true;

	public static void setLogOnOff(boolean onOff) {
		printLog = onOff;
	}

	public static void log(String msg) {
		if (printLog) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void log(String tag, String msg) {
		if (printLog) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void logWithTag(String tag, String msg) {
		log(tag, msg);
	}

	public static void print(String msg) {
		log(msg);
	}

	public static void info(String msg) {
		log(msg);
	}

	public static void logInfo(String msg) {
		log(msg);
	}

	public static void debug(String msg) {
		if (printLog) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void logDebug(String msg) {
		debug(msg);
	}

	public static void d(String tag, String msg) {
		if (printLog) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void logError(String msg) {
		if (printLog) {
			Log.e(TAG, String.valueOf(msg));
		}
	}
}
