/*
 * Classifies the device's current connection as WIFI, CMWAP, CMNET or NONE from
 * ConnectivityManager state. Airplane mode short-circuits to NONE. Otherwise the active network
 * decides, and the mobile NetworkInfo is used when there is no usable active network. A mobile
 * connection is sorted by its lowercased APN extra info through parseApnType.
 */
package com.melvenia.request.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public final class NetworkUtils2 {
	/**
	 * Filled on the first isWifiEnabled call and reused afterwards, so the Context of that first
	 * call supplies it.
	 */
	private static WifiManager wifiManager = null;

	@SuppressWarnings("unused")
	private static String getUserAgent() {
		String property = "";
		try {
			property = System.getProperty("http.agent");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return property;
	}

	@SuppressWarnings("unused")
	private static boolean isWifiEnabled(Context context) {
		if (wifiManager == null) {
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		}
		return wifiManager.isWifiEnabled();
	}

	@SuppressWarnings("unused")
	private static boolean isAirplaneModeOn(Context context) {
		// Reads the airplane_mode_on system setting, with 0 (off) when it is absent; any non-zero
		// value counts as on.
		return Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
	}

	public static NetworkType getNetworkType(Context context) {
		NetworkType type = NetworkType.NONE;
		NetworkInfo networkInfo = null;
		boolean isAirplaneMode = isAirplaneModeOn(context);
		if (!isAirplaneMode) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 初始化Active network (wifi or gprs)
			NetworkInfo actInfo = connectivityManager.getActiveNetworkInfo();
			// 初始化 (cmwap, cmnet)
			NetworkInfo ntInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			// check if active network enable
			if (actInfo != null && actInfo.isAvailable()) {
				// 如果WIFI可用
				if (actInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					type = NetworkType.WIFI;
				} else if (actInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					// For an active mobile network, the APN is read from the TYPE_MOBILE info, not
					// from actInfo itself.
					networkInfo = ntInfo;
					String apnType = (networkInfo.getExtraInfo() != null ? networkInfo
							.getExtraInfo().toLowerCase() : "");
					// An APN other than cmwap or cmnet, or a missing one, gives NONE even though a
					// mobile connection is active.
					type = parseApnType(apnType);
				}
			} else {
				// Active Network 不存在或者不可用
				if (ntInfo != null) {
					if (ntInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						type = NetworkType.WIFI;
					} else if (ntInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						networkInfo = ntInfo;
						String extraInfo = (networkInfo != null && networkInfo.getExtraInfo() != null ? networkInfo
								.getExtraInfo().toLowerCase() : "");
						// This APN result is only provisional, because the state check below
						// replaces it in both of its branches.
						type = parseApnType(extraInfo);
						// A mobile network that is available and neither DISCONNECTED nor FAILED
						// becomes CMNET whatever its APN, so a cmwap APN here still reports CMNET.
						// Otherwise the result is NONE.
						if (networkInfo.isAvailable()
								&& networkInfo.getDetailedState() != NetworkInfo.DetailedState.DISCONNECTED
								&& networkInfo.getDetailedState() != NetworkInfo.DetailedState.FAILED) {
							if (networkInfo.isAvailable()
									&& networkInfo.getDetailedState() != NetworkInfo.DetailedState.FAILED) {
								type = NetworkType.CMNET;
							}
						} else {
							type = NetworkType.NONE;
						}
					}
				} else {
					type = NetworkType.NONE;
				}
			}
		} else {
			type = NetworkType.NONE;
		}
		return type;
	}

	/**
	 * Exact, case-sensitive match on the already lowercased string. For example, "cmwap" gives
	 * CMWAP and "3gnet" gives NONE.
	 */
	private static NetworkType parseApnType(String apnType) {
		NetworkType networkType = NetworkType.NONE;
		if ("cmwap".equals(apnType)) {
			networkType = NetworkType.CMWAP;
		} else if ("cmnet".equals(apnType)) {
			networkType = NetworkType.CMNET;
		}
		return networkType;
	}

}
