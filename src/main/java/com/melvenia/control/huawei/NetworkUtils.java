package com.melvenia.control.huawei;

import android.content.Context;

import com.melvenia.control.network.NetworkType;
import com.melvenia.control.network.NetworkUtils2;

/**
 * Network checks for requests and playback.
 */
public class NetworkUtils {

	public static boolean isWifi(Context context) {
		return NetworkUtils2.getNetworkType(context) == NetworkType.WIFI;
	}

	/**
	 * Connection type code sent with ad requests: 1 Wi-Fi, 2 mobile, 0 none.
	 */
	public static int getNetWorkTypeCode(Context context) {
		NetworkType type = NetworkUtils2.getNetworkType(context);
		if (type == NetworkType.WIFI) {
			return 1;
		} else if (type == NetworkType.NONE) {
			return 0;
		}
		return 2;
	}
}
