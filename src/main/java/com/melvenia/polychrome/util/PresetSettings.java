/*
 * Persists call-filter, dialog, login and display switches in private SharedPreferences files.
 * Each method opens a file by name from the given context, then either reads with a fixed default
 * or writes through an editor followed by commit. Three files are used: "cxdm_preference" for the
 * quote-ads text, "notifycationSwitchState" for the notification switch, and "sharedpresetting"
 * for everything else. Apart from the key constants no state is held between calls, so any context
 * of this app reaches the same data. A key that was never written yields the hard-coded default in
 * its getter, and those defaults set first-run behaviour: the per-type interception filters start
 * on, timer interception starts off, and the timed window runs from 23:00 to 7:00.
 */
package com.melvenia.polychrome.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvenia.control.util.PrintLog;

/**
 * Only static members; the caller passes a context on every call instead of the class keeping one.
 */
public class PresetSettings {
	/** 好友数量 **/
	static String friendsNumKey = "hasFriendsNum";
	/** 是否激活应用 **/
	static String activationKey = "hasActivitionApp";
	/** 是否有优惠券弹窗显示 **/
	static String couponDialogKey = "hasCouponDialog";
	/** 是否有弹窗显示 **/
	static String showDialogKey = "hasShowDialog";
	/** 是否有审核未通过提示框显示 **/
	static String auditNoThroughKey = "hasAuditNoThrough";
	/** 是否有地址提示框显示 **/
	static String toastAddressKey = "hasToastAddress";
	/** 是否第一次开启应用 **/
	static String appStartKey = "hasAppStart";
	/** FZB设置 */
	private static String fzbKey = "FZB";
	/** 是否显示好友动态设置 */
	private static String friendDynamicKey = "FRIENDDYNAMIC";
	/** 是否显示UserTag */
	private static String userTagKey = "USERTAG";
	/** 是否显示图片状态 */
	private static String imageShowStatusKey = "IMAGESHOWSTATUS";
	/** Token */
	private static String tokenKey = "TOKEN";

	/**
	 * Opens "cxdm_preference", a file separate from "sharedpresetting", so keys written here
	 * cannot be read through the other methods. MODE_PRIVATE limits the file to this app.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("cxdm_preference",
				Context.MODE_PRIVATE);
	}

	/**
	 * Returns "" when no quote ads have been stored.
	 */
	public static String getQuoteAds(Context context) {
		return getPreferences(context).getString("quotades", "");
	}

	public static void setQuoteAds(Context context, String quoteAds) {
		// commit writes to disk before returning and reports success as a boolean, which is
		// dropped here and in every setter below.
		getPreferences(context).edit().putString("quotades", quoteAds).commit();
	}

	public static boolean isFzbFirst(Context context) {
		// getSharedPreferences runs on every access, but the platform hands back one cached
		// instance per file name, so repeated lookups do not reread the file. The key is spelled
		// "isfzfrist" and defaults to true until setFzbFirst stores false.
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		return sp.getBoolean("isfzfrist", true);
	}

	public static void setFzbFirst(Context context, boolean isFzbFirst) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isfzfrist", isFzbFirst);
		// Without commit (or apply) the edit would be discarded.
		editor.commit();
	}

	public static boolean isApp(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Defaults to false.
		return sp.getBoolean("isapp", false);
	}

	public static void setApp(Context context, boolean isApp) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isapp", isApp);
		editor.commit();
	}

	public static long getFriendsNum(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Stored with putLong and read with getLong, so the types must match: a value of another
		// type under this key would make this read throw ClassCastException. Defaults to 0.
		return sp.getLong(friendsNumKey, 0);
	}

	public static void setFriendsNum(Context context, long friendsNum) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(friendsNumKey, friendsNum);
		editor.commit();
	}

	public static boolean isLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Defaults to false, meaning not logged in, until setLogin stores true.
		return sp.getBoolean("login", false);
	}

	public static void setLogin(Context context, boolean isLogin) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("login", isLogin);
		editor.commit();
	}

	public static boolean isSuspension(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Defaults to true while the "suspension" key has not been written.
		return sp.getBoolean("suspension", true);
	}

	public static boolean isUpdateHarass(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Defaults to true.
		return sp.getBoolean("updateharass", true);
	}

	public static void setUpdateHarass(Context context, boolean isUpdateHarass) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("updateharass", isUpdateHarass);
		editor.commit();
	}

	public static boolean isStrangeMark(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Defaults to true.
		return sp.getBoolean("strangemark", true);
	}

	public static void setStrangeMark(Context context, boolean isStrangeMark) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("strangemark", isStrangeMark);
		editor.commit();
	}

	public static boolean isInterceptFraud(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// The per-type filters (fraud, harass, ads, house, unknown, notification) each default to
		// true, so each one is active until it is switched off.
		return sp.getBoolean("interceptfraud", true);
	}

	public static void setInterceptFraud(Context context,
			boolean isInterceptFraud) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("interceptfraud", isInterceptFraud);
		editor.commit();
	}

	public static boolean isInterceptHarass(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		return sp.getBoolean("interceptharass", true);

	}

	public static void setInterceptHarass(Context context,
			boolean isInterceptHarass) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("interceptharass", isInterceptHarass);
		editor.commit();
	}

	public static boolean isInterceptAds(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		return sp.getBoolean("interceptads", true);
	}

	public static void setInterceptAds(Context context, boolean isInterceptAds) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("interceptads", isInterceptAds);
		editor.commit();
	}

	public static boolean isInterceptHouse(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		return sp.getBoolean("intercepthouse", true);
	}

	public static void setInterceptHouse(Context context, boolean isInterceptHouse) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("intercepthouse", isInterceptHouse);
		editor.commit();
	}

	public static boolean isInterceptUnknown(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		return sp.getBoolean("interceptunknown", true);
	}

	public static void setInterceptUnknown(Context context,
			boolean isInterceptUnknown) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("interceptunknown", isInterceptUnknown);
		editor.commit();
	}

	public static boolean isTimerIntercept(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Timer interception starts off, unlike the per-type filters.
		return sp.getBoolean("timerintercept", false);
	}

	public static void setTimerIntercept(Context context,
			boolean isTimerIntercept) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("timerintercept", isTimerIntercept);
		editor.commit();
	}

	public static boolean isInterceptNotifi(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		return sp.getBoolean("interceptnotifi", true);
	}

	public static void setInterceptNotifi(Context context,
			boolean isInterceptNotifi) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("interceptnotifi", isInterceptNotifi);
		editor.commit();
	}

	public static String getBlackWhiteIntercept(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// The value is a single string. The default joins the code "0" and its display label with
		// a comma, and the setter stores whatever string it is given without checking that form.
		return sp.getString("blackwhiteintercept", "0,只拦截黑名单");
	}

	public static void setBlackWhiteIntercept(Context context, String mode) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("blackwhiteintercept", mode);
		editor.commit();
	}

	public static String getTimerType(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Uses the same code-comma-label form, with the default carrying code "1".
		return sp.getString("timertype", "1,只接收联系人和白名单");
	}

	public static void setTimerType(Context context, String mode) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("timertype", mode);
		editor.commit();
	}

	public static String getInterStartTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// The start time is kept three ways: as text here ("23:00" by default), and as hour 23 and
		// minute 0 under separate keys. Each setter writes only its own key, so callers must
		// update all three to keep them in agreement.
		return sp.getString("interstarttime", "23:00");
	}

	public static void setInterStartTime(Context context, String startTime) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("interstarttime", startTime);
		editor.commit();
	}

	public static int getInterStartHours(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Defaults to hour 23, matching the text default.
		return sp.getInt("interstarthours", 23);
	}

	public static void setInterStartHours(Context context, int num) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("interstarthours", num);
		editor.commit();
	}

	public static int getInterStartMin(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Defaults to minute 0.
		return sp.getInt("interstartmin", 0);
	}

	public static void setInterStartMin(Context context, int num) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("interstartmin", num);
		editor.commit();
	}

	public static String getInterEndTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Defaults to "7:00", with hour 7 and minute 0 below, so the default window crosses
		// midnight: start hour 23 is greater than end hour 7.
		return sp.getString("interendtime", "7:00");
	}

	public static void setInterEndTime(Context context, String endTime) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("interendtime", endTime);
		editor.commit();
	}

	public static int getInterEndHours(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// As with the start time, setInterEndTime, setInterEndHours and setInterEndMin each write
		// only one key.
		return sp.getInt("interendhours", 7);
	}

	public static void setInterEndHours(Context context, int num) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("interendhours", num);
		editor.commit();
	}

	public static int getInterEndMin(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		return sp.getInt("interendmin", 0);
	}

	public static void setInterEndMin(Context context, int num) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("interendmin", num);
		editor.commit();
	}

	public static String getWeekIntercept(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Returns the string "8" when nothing is stored.
		return sp.getString("weekintercept", "8");
	}

	public static void setWeekIntercept(Context context, String weekIntercept) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("weekintercept", weekIntercept);
		editor.commit();
	}

	public static boolean isIntercept(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// The overall interception switch, off by default.
		return sp.getBoolean("isintercept", false);
	}

	public static void setIntercept(Context context, boolean isIntercept) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isintercept", isIntercept);
		editor.commit();
	}

	public static boolean isHasStartApp(Context context) {

		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Reads the key "hasStartApp"; setHasAppStart below writes "hasAppStart", a separate entry
		// that this getter does not read.
		return sp.getBoolean("hasStartApp", false);

	}

	public static void setHasStartApp(Context context, boolean isHasStart) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("hasStartApp", isHasStart);
		editor.commit();
	}

	public static boolean isNoticeShown(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Defaults to false.
		return sp.getBoolean("noticeShown", false);
	}

	public static void setNoticeShown(Context context, boolean isNoticeShown) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("noticeShown", isNoticeShown);
		editor.commit();
	}

	public static boolean isHasQiYeUser(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Defaults to false while "hasQiYeUser" is unset.
		return sp.getBoolean("hasQiYeUser", false);
	}

	public static boolean isHasCouponDialog(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Reads couponDialogKey and defaults to false.
		return sp.getBoolean(couponDialogKey, false);
	}

	public static void setHasCouponDialog(Context context,
			boolean isHasCouponDialog) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(couponDialogKey, isHasCouponDialog);
		editor.commit();
	}

	public static void setHasShowDialog(Context context, boolean isHasShowDialog) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Writes showDialogKey.
		editor.putBoolean(showDialogKey, isHasShowDialog);
		editor.commit();
	}

	public static boolean isHasToastAddress(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Answers true until setHasToastAddress stores false.
		return sp.getBoolean(toastAddressKey, true);
	}

	public static void setHasToastAddress(Context context,
			boolean isHasToastAddress) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(toastAddressKey, isHasToastAddress);
		editor.commit();
	}

	public static void setHasAppStart(Context context, boolean isHasAppStart) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Logs the new value through PrintLog before writing appStartKey.
		PrintLog.i("hasStar", "hasStar=" + isHasAppStart);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(appStartKey, isHasAppStart);
		editor.commit();
	}

	public static boolean isNotifySwitchState(Context context) {
		// Uses its own file, named like its key, so clearing "sharedpresetting" leaves this switch
		// in place. Defaults to true.
		SharedPreferences sp = context.getSharedPreferences(
				"notifycationSwitchState", context.MODE_PRIVATE);
		return sp.getBoolean("notifycationSwitchState", true);
	}

	public static void setNotifySwitchState(Context context,
			boolean isHasOpenNotify) {
		SharedPreferences sp = context.getSharedPreferences(
				"notifycationSwitchState", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("notifycationSwitchState", isHasOpenNotify);
		editor.commit();
	}

	public static boolean isHasFzb(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Reads the "FZB" key and defaults to false.
		return sp.getBoolean(fzbKey, false);
	}

	public static void setHasFzb(Context context, boolean isHasFzb) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(fzbKey, isHasFzb);
		editor.commit();
	}

	public static boolean isFriendDynamic(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Defaults to false.
		return sp.getBoolean(friendDynamicKey, false);
	}

	public static void setFriendDynamic(Context context,
			boolean isFriendDynamic) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(friendDynamicKey, isFriendDynamic);
		editor.commit();
	}

	public static boolean isUserTag(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// The user-tag and image-status switches both default to true.
		return sp.getBoolean(userTagKey, true);
	}

	public static void setUserTag(Context context, boolean isUserTag) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(userTagKey, isUserTag);
		editor.commit();
	}

	public static boolean isImageShowStatus(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		return sp.getBoolean(imageShowStatusKey, true);
	}

	public static void setImageShowStatus(Context context,
			boolean isImageShowStatus) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(imageShowStatusKey, isImageShowStatus);
		editor.commit();
	}

	public static String getToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		// Returns "" rather than null when no token is stored, so a check for a missing token must
		// test for an empty string.
		return sp.getString(tokenKey, "");
	}

	public static void setToken(Context context, String token) {
		SharedPreferences sp = context.getSharedPreferences("sharedpresetting",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(tokenKey, token);
		editor.commit();
	}

}
