package com.melvenia.loginsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.VersionBean;
import com.melvenia.loginsdk.sdk.LoginManager;
import com.melvenia.loginsdk.sdk.SettingDP;

/**
 * 本地保存的用户数据（账号、密码、SIM卡、游客id），以及服务端下发的登录开关
 */
public class UserData {

	private static final String NAME = "dm_user_data";
	private static final String KEY_PHONE = "phone_number";
	private static final String KEY_SIM = "sim";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_ENCRYPTED_PASSWORD = "encrypted_password";
	private static final String KEY_ANONYMOUS_ID = "anonymous_id";

	/** cmwap自动登录开关，由版本检测结果设置 */
	private static boolean cmwapAuto = false;
	/** 咪咕账号升级提示开关，由版本检测结果设置 */
	private static boolean miguAuto = false;

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private static void put(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	public static void setPhoneNumber(Context context, String phoneNumber) {
		put(context, KEY_PHONE, phoneNumber);
	}

	public static String getPhoneNumber(Context context) {
		return sp(context).getString(KEY_PHONE, "");
	}

	public static void setSIM(Context context, String sim) {
		put(context, KEY_SIM, sim);
	}

	public static String getSIM(Context context) {
		return sp(context).getString(KEY_SIM, "");
	}

	public static void setPassword(Context context, String password) {
		put(context, KEY_PASSWORD, password);
	}

	public static String getPassword(Context context) {
		return sp(context).getString(KEY_PASSWORD, "");
	}

	public static void setEncryptedPassword(Context context, String password) {
		put(context, KEY_ENCRYPTED_PASSWORD, password);
	}

	public static String getEncryptedPassword(Context context) {
		return sp(context).getString(KEY_ENCRYPTED_PASSWORD, "");
	}

	public static void setAnonymousId(Context context, String anonymousId) {
		put(context, KEY_ANONYMOUS_ID, anonymousId);
	}

	public static String getAnonymousId(Context context) {
		return sp(context).getString(KEY_ANONYMOUS_ID, "");
	}

	public static boolean isCmwapAuto() {
		return cmwapAuto;
	}

	public static boolean isMiguAuto() {
		return miguAuto;
	}

	/** 后台查询版本信息，取得服务端的登录开关 */
	public static void checkVersionUpdate(final Context context) {
		new Thread() {
			@Override
			public void run() {
				ResponseBean<VersionBean> resp = LoginManager.getVersion(context, SettingDP.getVersion());
				if (resp != null && resp.isSuccess() && resp.result != null) {
					cmwapAuto = resp.result.cmwapAuto == 1;
					miguAuto = resp.result.miguAuto == 1;
				}
			}
		}.start();
	}
}
