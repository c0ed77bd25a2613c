package com.melvenia.polychrome.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenia.polychrome.share.model.AuthToken;
import com.melvenia.polychrome.share.model.ConsumerInfo;

/**
 * 保存新浪微博、腾讯微博的应用信息与授权令牌
 */
public class ShareTokenStore {
	private static final String PREFS = "share_token";

	public static void saveSinaConsumer(Context context, ConsumerInfo info) {
		saveConsumer(context, "sina", info);
	}

	public static ConsumerInfo loadSinaConsumer(Context context) {
		return loadConsumer(context, "sina");
	}

	public static void saveTencentConsumer(Context context, ConsumerInfo info) {
		saveConsumer(context, "tencent", info);
	}

	public static ConsumerInfo loadTencentConsumer(Context context) {
		return loadConsumer(context, "tencent");
	}

	public static void saveSinaToken(Context context, AuthToken token) {
		saveToken(context, "sina", token);
	}

	public static AuthToken loadSinaToken(Context context) {
		return loadToken(context, "sina");
	}

	public static void saveTencentToken(Context context, AuthToken token) {
		saveToken(context, "tencent", token);
	}

	public static AuthToken loadTencentToken(Context context) {
		return loadToken(context, "tencent");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void saveConsumer(Context context, String platform, ConsumerInfo info) {
		prefs(context).edit().putString(platform + "_key", info.key)
				.putString(platform + "_secret", info.secret).commit();
	}

	private static ConsumerInfo loadConsumer(Context context, String platform) {
		SharedPreferences sp = prefs(context);
		if (!sp.contains(platform + "_key")) {
			return null;
		}
		ConsumerInfo info = new ConsumerInfo();
		info.key = sp.getString(platform + "_key", "");
		info.secret = sp.getString(platform + "_secret", "");
		return info;
	}

	private static void saveToken(Context context, String platform, AuthToken token) {
		prefs(context).edit().putString(platform + "_token", token.getToken())
				.putLong(platform + "_expires", token.getExpiresTime())
				.putString(platform + "_refresh", token.getRefreshToken())
				.putString(platform + "_scope", token.getScope())
				.putString(platform + "_uid", token.getUserId()).commit();
	}

	private static AuthToken loadToken(Context context, String platform) {
		SharedPreferences sp = prefs(context);
		if (!sp.contains(platform + "_token")) {
			return null;
		}
		AuthToken token = new AuthToken(sp.getString(platform + "_token", ""), sp.getLong(platform + "_expires", 0));
		token.setRefreshToken(sp.getString(platform + "_refresh", null));
		token.setScope(sp.getString(platform + "_scope", null));
		token.setUserId(sp.getString(platform + "_uid", null));
		return token;
	}
}
