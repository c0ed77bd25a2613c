/*
 * Reads and writes the push settings through PreferenceHelper, one getter and setter per PushKeys
 * entry, and keeps topic and topic-type arrays in their own SharedPreferences stores. Each array
 * is stored as a size entry, the store name plus "_size", and one entry per index, "name_0",
 * "name_1" and so on; writers and readers must agree on that layout. The isOld flag chooses which
 * of two stores an array goes to.
 */
package com.melvenia.help;

import android.content.Context;
import android.content.SharedPreferences;

public final class PushPrefs {
	/** 初始值defaultTopicCount = 3 **/
	private static int defaultTopicCount = 3;

	public static void setUserId(String userId) {
		PreferenceHelper.putString(PushKeys.userIdKey, PushKeys.userIdKey,
				userId);
	}

	public static String getUserId() {
		return PreferenceHelper.getString(PushKeys.userIdKey,
				PushKeys.userIdKey);
	}

	public static void setClientPackageName(String clientPackageName) {
		PreferenceHelper.putString(PushKeys.clientPackageNameKey,
				PushKeys.clientPackageNameKey, clientPackageName);
	}

	public static String getClientPackageName() {
		return PreferenceHelper.getString(PushKeys.clientPackageNameKey,
				PushKeys.clientPackageNameKey);
	}

	public static void setClientStartClass(String clientStartClass) {
		PreferenceHelper.putString(PushKeys.clientStartClassKey,
				PushKeys.clientStartClassKey, clientStartClass);
	}

	public static String getClientStartClass() {
		return PreferenceHelper.getString(PushKeys.clientStartClassKey,
				PushKeys.clientStartClassKey);
	}

	public static void clearMqttConn() {
		PreferenceHelper.putBoolean(PushKeys.mqttConnKey, PushKeys.mqttConnKey,
				false);
	}

	private static boolean isMqttConn() {
		return PreferenceHelper.getBooleanDefaultFalse(PushKeys.mqttConnKey,
				PushKeys.mqttConnKey);
	}

	private static void setReceiveNotice(boolean receiveFlag) {
		PreferenceHelper.putBoolean(PushKeys.receiveNoticeKey,
				PushKeys.receiveNoticeKey, receiveFlag);
	}

	private static boolean isReceiveNotice() {
		return PreferenceHelper.getBooleanDefaultTrue(PushKeys.receiveNoticeKey,
				PushKeys.receiveNoticeKey);
	}

	private static void setAppRun(boolean appRunFlg) {
		PreferenceHelper.putBoolean(PushKeys.appRunKey, PushKeys.appRunKey,
				appRunFlg);
	}

	private static boolean isAppRun() {
		return PreferenceHelper.getBooleanDefaultFalse(PushKeys.appRunKey,
				PushKeys.appRunKey);
	}

	public static long getConnTime() {
		return PreferenceHelper.getLong(PushKeys.connTimeKey,
				PushKeys.connTimeKey);
	}

	public static void setConnTime(long connTime) {
		PreferenceHelper.putLong(PushKeys.connTimeKey, PushKeys.connTimeKey,
				connTime);
	}

	public static void setShutDown(boolean shutDown) {
		PreferenceHelper.putBoolean(PushKeys.shutDownKey, PushKeys.shutDownKey,
				shutDown);
	}

	public static boolean isShutDown() {
		return PreferenceHelper.getBooleanDefaultFalse(PushKeys.shutDownKey,
				PushKeys.shutDownKey);
	}

	public static void setNoClientIdTime(String noClientIdTime) {
		PreferenceHelper.putString(PushKeys.noClientIdTimeKey,
				PushKeys.noClientIdTimeKey, noClientIdTime);
	}

	public static String getNoClientIdTime() {
		// buildUniqueId checks this for null or empty before it generates and stores a new
		// time-based value.
		return PreferenceHelper.getString(PushKeys.noClientIdTimeKey,
				PushKeys.noClientIdTimeKey);
	}

	public static boolean getPrintLogSwitch() {
		return PreferenceHelper.getBooleanSafe(PushKeys.logSwitchKey,
				PushKeys.logSwitchKey);
	}

	public static void setPrintLogSwitch(boolean logFlag) {
		PreferenceHelper.putBoolean(PushKeys.logSwitchKey,
				PushKeys.logSwitchKey, logFlag);
	}

	public static String getPrintLogTag() {
		return PreferenceHelper.getString(PushKeys.logTagKey,
				PushKeys.logTagKey);
	}

	public static void setPrintLogTag(String logTag) {
		PreferenceHelper.putString(PushKeys.logTagKey, PushKeys.logTagKey,
				logTag);
	}

	public static int getNotifyTip() {
		// 0 is passed as the fallback for an unset tip; PushNotifier maps any value that matches
		// no tip type to vibrate.
		return PreferenceHelper.getIntOrDefault(PushKeys.notifyTipKey,
				PushKeys.notifyTipKey, 0);
	}

	public static void setNotifyTip(int notifyTip) {
		PreferenceHelper.putInt(PushKeys.notifyTipKey, PushKeys.notifyTipKey,
				notifyTip);
	}

	public static void setNotifyIcon(int notifyIcon) {
		PreferenceHelper.putInt(PushKeys.notifyIconKey, PushKeys.notifyIconKey,
				notifyIcon);
	}

	public static int getNotifyIcon() {
		// -1 is passed as the fallback when no icon was set; PushNotifier uses this value both as
		// the notification icon and as the layout image.
		return PreferenceHelper.getIntOrDefault(PushKeys.notifyIconKey,
				PushKeys.notifyIconKey, -1);
	}

	public static int getPushIdelType() {
		return PreferenceHelper.getIntOrDefault(PushKeys.idelTypeKey,
				PushKeys.idelTypeKey, 0);
	}

	public static void setPushIdelType(int pushIdeltype) {
		PreferenceHelper.putInt(PushKeys.idelTypeKey, PushKeys.idelTypeKey,
				pushIdeltype);
	}

	public static void setAppId(String appId) {
		PreferenceHelper.putString(PushKeys.appIdKey, PushKeys.appIdKey, appId);
	}

	public static String getAppId() {
		return PreferenceHelper
				.getString(PushKeys.appIdKey, PushKeys.appIdKey);
	}

	public static void setAppKey(String appKey) {
		PreferenceHelper.putString(PushKeys.appKeyKey, PushKeys.appKeyKey,
				appKey);
	}

	public static String getAppKey() {
		return PreferenceHelper
				.getString(PushKeys.appKeyKey, PushKeys.appKeyKey);
	}

	public static boolean saveTopics(Context context, String[] topics,
			boolean isOld) {
		// isOld true selects the "topics_old" store and false the "topics" store; the boolean
		// returned is the commit result.
		if (isOld) {
			return writeStringArray(context, topics, "topics_old");
		}
		return writeStringArray(context, topics, "topics");
	}

	public static boolean saveTopicTypes(Context context, int[] topicTypes,
			boolean isOld) {
		if (isOld) {
			return writeIntArray(context, topicTypes, "topic_types_old");
		}
		return writeIntArray(context, topicTypes, "topic_types");
	}

	public static String[] getOldTopics(Context context) {

		// Mode 0 is MODE_PRIVATE, the same mode the writers use.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"topics_old", 0);
		// With no size entry yet, the length is defaultTopicCount, so a first read returns that
		// many null topics rather than an empty array.
		int size = sharedPreferences.getInt("topics_old" + "_size",
				defaultTopicCount);
		String[] topics = new String[size];
		for (int i = 0; i < size; i++) {
			topics[i] = sharedPreferences.getString("topics_old" + "_" + i,
					null);
		}
		return topics;
	}

	public static int[] getOldTopicTypes(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"topic_types_old", 0);
		int size = sharedPreferences.getInt("topic_types_old" + "_size",
				defaultTopicCount);
		int[] topicTypes = new int[size];
		for (int i = 0; i < size; i++) {
			// Missing slots read as -1, so an unwritten store yields defaultTopicCount entries of
			// -1.
			topicTypes[i] = sharedPreferences.getInt(
					"topic_types_old" + "_" + i, -1);
		}
		return topicTypes;
	}

	private static boolean writeStringArray(Context context, String[] topics,
			String spname) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				spname, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// A null array throws here, before anything is written.
		int count = topics.length;
		// Writing a shorter array leaves the higher-index entries from an earlier, longer write in
		// place; readers ignore them because they stop at the new size.
		editor.putInt(spname + "_size", count);
		for (int i = 0; i < count; i++) {
			// Within one editor the later put replaces the queued remove, so each slot ends up
			// holding the new value.
			editor.remove(spname + "_" + i);
			editor.putString(spname + "_" + i, topics[i]);
		}
		// commit writes synchronously and returns whether it succeeded; saveTopics passes that
		// boolean on.
		return editor.commit();
	}

	private static boolean writeIntArray(Context context, int[] topicTypes,
			String spname) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				spname, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		int count = topicTypes.length;
		// Same size-plus-slots layout as writeStringArray; getOldTopicTypes reads it back.
		editor.putInt(spname + "_size", count);
		for (int i = 0; i < count; i++) {
			editor.remove(spname + "_" + i);
			editor.putInt(spname + "_" + i, topicTypes[i]);
		}

		return editor.commit();
	}

	private static String[] readStringArray(Context context, String spname) {
		// Same layout and defaults as getOldTopics, but for any store name.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				spname, 0);
		int size = sharedPreferences.getInt(spname + "_size", defaultTopicCount);
		String[] topics = new String[size];
		for (int i = 0; i < size; i++)
			topics[i] = sharedPreferences.getString(spname + "_" + i, null);
		return topics;
	}

	private static int[] readIntArray(Context context, String spname) {
		// Mirrors getOldTopicTypes for any store name, with -1 for missing slots.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				spname, 0);
		int size = sharedPreferences.getInt(spname + "_size", defaultTopicCount);
		int[] topicTypes = new int[size];
		for (int i = 0; i < size; i++)
			topicTypes[i] = sharedPreferences.getInt(spname + "_" + i, -1);
		return topicTypes;
	}

	public static void setImei(String imei) {
		// Uses two different PushKeys names, unlike the other accessors; DeviceInfo.getImei reads
		// and writes through this pair.
		PreferenceHelper.putString(PushKeys.imeiKey, PushKeys.imeiNameKey, imei);
	}

	public static String getImei() {
		return PreferenceHelper
				.getString(PushKeys.imeiKey, PushKeys.imeiNameKey);
	}

	public static void setSdkConnectParams(String connectParams) {
		PreferenceHelper.putString(PushKeys.sdkConnectParamsKey,
				PushKeys.sdkConnectParamsKey, connectParams);
	}

	public static String getSdkConnectParams() {
		return PreferenceHelper.getString(PushKeys.sdkConnectParamsKey,
				PushKeys.sdkConnectParamsKey);
	}
}
