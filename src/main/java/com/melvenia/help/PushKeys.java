/*
 * Collects the string names under which the push settings are kept. PushPrefs hands them to
 * PreferenceHelper, most of them twice as the same value. The topic arrays use literal store names
 * inside PushPrefs, not these constants.
 */
package com.melvenia.help;

public final class PushKeys {
	public static final String userIdKey = "push_user_id";

	public static final String clientPackageNameKey = "push_client_package_name";

	public static final String clientStartClassKey = "push_client_start_class";

	public static final String receiveNoticeKey = "is_recevice_notice";

	public static final String noClientIdTimeKey = "no_client_id_time";

	public static final String mqttConnKey = "is_mqtt_conn";

	public static final String appRunKey = "is_app_run";

	public static final String connTimeKey = "get_conn_time";

	public static final String shutDownKey = "is_shut_down";

	public static final String notifyTipKey = "notify_tip";

	public static final String idelTypeKey = "push_idel_type";

	public static final String notifyIconKey = "notify_icon";

	public static final String logSwitchKey = "push_log_switch";

	public static final String logTagKey = "push_log_tag";

	/**
	 * The only pair that PushPrefs passes together as two different arguments; every other
	 * constant it uses is passed twice as the same value.
	 */
	public static final String imeiKey = "imei_key";

	public static final String imeiNameKey = "imei_name";

	public static final String sdkConnectParamsKey = "push_sdk_connect_params";

	public static final String appIdKey = "app_id";

	public static final String appKeyKey = "app_key";

	public static final String clientContextKey = "client_context";
}
