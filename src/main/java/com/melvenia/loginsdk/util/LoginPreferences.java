package com.melvenia.loginsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录相关的开关，保存在SharedPreferences中
 */
public class LoginPreferences {

	private static final String NAME = "dm_login_preferences";
	private static final String KEY_AUTO_LOGIN = "auto_login";
	private static final String KEY_QUICK_REGISTER = "quick_register";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void setAutoLogin(Context context, boolean autoLogin) {
		sp(context).edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).commit();
	}

	public static boolean getAutoLogin(Context context) {
		return sp(context).getBoolean(KEY_AUTO_LOGIN, true);
	}

	public static void setIsQuickRegister(Context context, boolean isQuickRegister) {
		sp(context).edit().putBoolean(KEY_QUICK_REGISTER, isQuickRegister).commit();
	}

	public static boolean getIsQuickRegister(Context context) {
		return sp(context).getBoolean(KEY_QUICK_REGISTER, false);
	}
}
