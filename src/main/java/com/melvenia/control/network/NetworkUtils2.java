/*
 * Classifies the device's connection. getNetworkType checks airplane mode first, then reads the
 * ConnectivityManager's active and mobile NetworkInfo, and turns the mobile access point name into
 * a NetworkType through parseApnType. isNetworkAvailable is a separate yes/no check on the active
 * network, which the payment and switch facades call before each request.
 */
package com.melvenia.control.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetworkUtils2 {


    /**
     * <p>判断系统是否处于飞行模式</p>
     *
     * @param context 上下文对象
     * @return true表示处于飞行模式，false表示正常工作模式
     */
    public static boolean isAirplaneModeOn(final Context context) {
        try {
            // Reads the airplane flag from system settings. A missing setting counts as off, so
            // the method returns false instead of throwing.
            int settings = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON);
            return settings == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }
    
    public static NetworkType getNetworkType(Context context) {
        NetworkType result = NetworkType.NONE;

        
        // 如果是飞行模式 则不在进行网络类型的判断
        if (isAirplaneModeOn(context)) {
            return result;
        }
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
        NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // An available active network decides the type, and Wi-Fi wins outright. For mobile, the
        // access point name comes from the mobile NetworkInfo, lower-cased so that "CMWAP" matches
        // "cmwap".
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                result = NetworkType.WIFI;
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                result = parseApnType(mobNetInfo.getExtraInfo() == null ? "" : mobNetInfo
                        .getExtraInfo().toLowerCase());
            }
        } else if (mobNetInfo != null && mobNetInfo.getDetailedState() != NetworkInfo.DetailedState.DISCONNECTED) {
            if (mobNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                result = NetworkType.WIFI;
            } else if (mobNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                result = parseApnType(mobNetInfo.getExtraInfo() == null ? "" : mobNetInfo
                        .getExtraInfo().toLowerCase());
                // If the mobile link is available and neither disconnected nor failed, the result
                // becomes CMNET whatever the name parsed to. Otherwise the method returns NONE and
                // drops the parsed value.
                if (mobNetInfo.isAvailable()
                        && mobNetInfo.getDetailedState() != NetworkInfo.DetailedState.DISCONNECTED
                        && mobNetInfo.getDetailedState() != NetworkInfo.DetailedState.FAILED) {
                    if (mobNetInfo.isAvailable()
                            && mobNetInfo.getDetailedState() != NetworkInfo.DetailedState.FAILED) {
                        result = NetworkType.CMNET;
                    }
                } else {
                    return NetworkType.NONE;
                }
                 
            }
        }
        return result;
    }
    
    /**
     * Expects a lower-cased name: "cmwap" gives CMWAP and "cmnet" gives CMNET. An empty string,
     * which is what null extra info becomes upstream, gives NONE, and any other name gives OTHER.
     */
    private static NetworkType parseApnType(String extraInfo) {
    	NetworkType result = NetworkType.NONE;
		if ("cmwap".equals(extraInfo)) {
			result = NetworkType.CMWAP;
		} else if ("cmnet".equals(extraInfo)) {
			result = NetworkType.CMNET;
		} else if(!"".equals(extraInfo)) {
			result = NetworkType.OTHER;
		}
		return result;
	}
    
    /**
     * <p>
     * 判断当前网络是否可用
     * </p>
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context or no active network gives false. Otherwise the network must be both
        // available and connected or connecting.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting();
            }
        }
        return false;
    }
    
}
