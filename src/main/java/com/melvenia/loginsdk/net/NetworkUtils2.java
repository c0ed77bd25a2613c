/*
 * Reports device network facts used in request parameters: the HTTP user agent from system
 * properties, whether Wi-Fi is enabled, and a NetworkTypeEnum classification. getNetworkType
 * returns NONE in airplane mode or when no available active network exists. An active Wi-Fi
 * network gives WIFI, an active mobile network has its APN name classified by parseApn into CMWAP,
 * CMNET or NONE, and any other active type stays NONE. ApiClient sends the lower-cased enum name
 * as loginType.
 */
package com.melvenia.loginsdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.melnevo.miguqingongsdk.NetworkTypeEnum;
import com.melvenia.loginsdk.util.PrintLog;

/**
 * 网络工具
 *
 */
public class NetworkUtils2 {
	/**
	 * Fetched from the application context on first use and cached for all later calls.
	 */
	private static WifiManager wifiManager = null;

	/**
	 * userangent
	 */
	public static String getUserAgent() {
		String ua = "";
		try {
			// System.getProperty returns null when the property is unset, so ua can be null as
			// well as "".
			ua = System.getProperty("http.agent");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ua;
	}

	/**
	 * wifi网络
	 */
	public static boolean isWifiEnabled(Context ctx) {
		if (wifiManager == null) {
			// The application context is used so the cached static manager does not hold a
			// shorter-lived context.
			wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		}
		return wifiManager.isWifiEnabled();
	}

	/**
	 * @return 是否飞行模式
	 */
	private static boolean isAirplaneModeOn(Context context) {
		// Reads the global airplane-mode setting, treating a missing value as 0, meaning off.
		return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

	/**
	 * 获取网络类型。默认为NONE
	 */
	public static NetworkTypeEnum getNetworkType(Context context) {
		NetworkTypeEnum netType = NetworkTypeEnum.NONE;
		if (isAirplaneModeOn(context)) {
			return netType;
		}
		
		if(context==null){
			PrintLog.d("qyj_test","..context..null");
		}else {
			PrintLog.d("qyj_test","..context..not null");
		}
		
		ConnectivityManager cm = (ConnectivityManager) context
		.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo mobileNetInfo = cm.getActiveNetworkInfo();

		// The mobile network info is fetched separately because the APN name is read from it, even
		// when the mobile network is the active one.
		NetworkInfo tempNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		String apn = "";

		if (mobileNetInfo != null && mobileNetInfo.isAvailable()) {
				//以当前活动网络是否可用来判断是否有网
				if (mobileNetInfo != null && mobileNetInfo.isAvailable()) {
					if (mobileNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						netType = NetworkTypeEnum.WIFI;
					} else if (mobileNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						// Example: extra info "CMWAP" is lower-cased to "cmwap" and maps to CMWAP;
						// missing extra info becomes "" and maps to NONE.
						apn = tempNetInfo.getExtraInfo() != null ? tempNetInfo.getExtraInfo().toLowerCase() : "";
						netType = parseApn(apn);
					}
				}
				
				//否则以mobile来判断是否有网
				else {
					if (tempNetInfo != null) {
						if (tempNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
							netType = NetworkTypeEnum.WIFI;
						} else if (tempNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
							apn = tempNetInfo.getExtraInfo() != null ? tempNetInfo.getExtraInfo()
									.toLowerCase() : "";
							netType = parseApn(apn);
							boolean isAvaiable = tempNetInfo.isAvailable()
									&& tempNetInfo.getDetailedState() != NetworkInfo.DetailedState.DISCONNECTED
									&& tempNetInfo.getDetailedState() != NetworkInfo.DetailedState.FAILED;
							if (isAvaiable && !NetworkInfo.DetailedState.FAILED.equals(tempNetInfo.getDetailedState())){
								netType = NetworkTypeEnum.CMNET;
							}
							else {
								//不可用，代表没网
								netType = NetworkTypeEnum.NONE;
							}
						}
					}
				}
		}
	
		return netType;
	}

	/**
	 * 判断是cmwap还是cmnet
	 */
	private static NetworkTypeEnum parseApn(String apn) {
		// Matches only the exact lower-case names "cmwap" and "cmnet"; any other value, including
		// "", yields NONE.
		NetworkTypeEnum n = NetworkTypeEnum.NONE;
		if ("cmwap".equals(apn)) {
			n = NetworkTypeEnum.CMWAP;
		} else if ("cmnet".equals(apn)) {
			n = NetworkTypeEnum.CMNET;
		}
		return n;
	}
}
