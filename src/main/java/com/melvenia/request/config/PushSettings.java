/*
 * Keeps the app id and app key in static fields. initialize stores both and logs the id. Every
 * method is private, so the values are set and read only inside this class.
 */
package com.melvenia.request.config;

import com.melvenia.utils.Logger;

public final class PushSettings {
	private static String appId;
	private static String appKey;

	@SuppressWarnings("unused")
	private static String getAppId() {
		return appId;
	}

	@SuppressWarnings("unused")
	private static String getAppKey() {
		return appKey;
	}

	private static void initialize(String appId, String appKey) {
		PushSettings.appId = appId;
		PushSettings.appKey = appKey;
		Logger.infoWithTitle("PushLogInfo", "SettingDP app_id..." + appId);
		Logger.infoWithTitle("PushLogInfo", "SettingDP init...");
	}
}
