package com.melvenia.control.util.client;

/**
 * Static client settings; V, MAC, api, clientid and clientKey are mutable, and Setting.setVersion
 * overwrites V.
 */
public class AppConfigDP {
	/**P: 客户端系统 */
	public static final String P = "android";
	/**V: 客户端版本号 */
	public static String V = "1.0.0";
	/**MAC: 当地手机卡的MAC地址  */
	public static String MAC = "";
	/**F: 渠道号 */
	public static final String F = "0000";
	/**API: API版本号 */
	public static String api = "26";
	/**clientid: 客户端ID */
	public static String clientid = "YOUR_CLIENT_ID";
	/**clientKey: 客户端密钥 */
	public static String clientKey = "YOUR_CLIENT_KEY";
	
	public static String versionCode = "54"; //版本号
	public static String getPackageName(){
		// Returns a fixed string, separate from Setting.getPackageName, which reads a stored name.
		return "w-android-480x450";
	}
}
