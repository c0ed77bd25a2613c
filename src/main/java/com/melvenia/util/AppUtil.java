package com.melvenia.util;

/**
 * The account and trace points the older data layers read through: the user id is AppConfig's.
 */
public class AppUtil {

	public static String getUserId() {
		return AppConfig.getUserId();
	}

	public static void logDebug() {
		AppConfig.logTrace();
	}
}
