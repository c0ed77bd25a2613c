package com.melvenia.polychrome.common;

import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.util.AppConfig;

import java.util.HashMap;

/**
 * The older layers' request headers: the caller's id, its signed authorization, a length or hash
 * value, the content type and the If-None-Match value, laid out by the current version's
 * HeaderBuilder with the device's own headers.
 */
public class HeaderBuilder {

	private static HeaderBuilder instance;

	public static HeaderBuilder getInstance() {
		if (instance == null) {
			instance = new HeaderBuilder();
		}
		return instance;
	}

	public static HashMap<String, String> buildHeaders(String id, String authorization,
			String hash, String contentType, String ifNoneMatch) {
		// The device headers read the saved settings, which need the app's context first.
		Setting.initSetting(MyApp.getInstance());
		return com.melvenia.control.api2.HeaderBuilder.getInstance().buildRequestHeaders(id,
				authorization, hash, contentType, ifNoneMatch, "", "", 0, MyApp.getInstance(),
				AppConfig.getPhone(), "");
	}
}
