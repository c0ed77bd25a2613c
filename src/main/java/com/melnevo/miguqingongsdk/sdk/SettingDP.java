/*
 * Static holder for the app id, key, channel id and version. Every getter returns null until init
 * runs, and each call to init overwrites all four values.
 */
package com.melnevo.miguqingongsdk.sdk;

public class SettingDP {

	private static String app_id;
	private static String app_key;
	private static String channel_id;

	private static String V;

	public static String getAppId() {
		return app_id;
	}

	public static String getAppKey() {
		return app_key;
	}

	public static String getChannelId() {
		return channel_id;
	}

	public static String getVersion() {
		return V;
	}

	public static void init(String id, String key, String cid, String version) {
		app_id = id;
		app_key = key;
		channel_id = cid;
		V = version;

	}
}
