/*
 * Classifies the device's current connection as a NetworkTypeEnum value, and also reads the
 * platform's default HTTP user agent and whether Wi-Fi is switched on. getNetworkType checks
 * airplane mode first, then asks ConnectivityManager for the active network. Wi-Fi maps to WIFI,
 * mobile data is classified by its lowercased extra info through getNetworkTypeEnum, and every
 * other case stays NONE. The Wi-Fi manager is cached in a static field, so later calls reuse the
 * service obtained from the first Context passed in.
 */
package com.melnevo.miguqingongsdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.melnevo.miguqingongsdk.NetworkTypeEnum;

public class NetworkHelp {

    /**
     * Filled lazily by isWifiEnable and kept for the life of the process.
     */
    private static WifiManager wifiManager = null;

    /**
     * Returns the "http.agent" system property. Only an exception falls back to the empty string,
     * so a property that is not set still comes back as null.
     */
    public static String getUserAgent() {
        String useragent = "";
        try {
            useragent = System.getProperty("http.agent");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return useragent;
    }

    public static boolean isWifiEnable(Context context) {
        // Only the first caller's Context is used to look up the service; contexts passed on later
        // calls are ignored.
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }
        return wifiManager.isWifiEnabled();
    }

    /**
     * Gets the state of Airplane Mode.
     *
     * @return true if enabled.
     */
    private static boolean isAirplaneModeOn(Context context) {

        // A missing setting counts as 0, which means off; any nonzero value means airplane mode is
        // on.
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 0;

    }


    public static NetworkTypeEnum getNetworkType(Context context) {
        // NONE is the default, so it covers airplane mode, no active network, and active network
        // types other than mobile or Wi-Fi.
        NetworkTypeEnum networkTypeEnum = NetworkTypeEnum.NONE;
        if (isAirplaneModeOn(context)) {
            //开启飞行模式,网络必不可能通
            networkTypeEnum = NetworkTypeEnum.NONE;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager
                    .getActiveNetworkInfo();
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A null active network, or one reported as unavailable, is treated as disconnected.
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                // 网络已断开
                networkTypeEnum = NetworkTypeEnum.NONE;
            } else {
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    //判断当前网络类型
                    switch (activeNetworkInfo.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:

                            // The mobile network's extra info is lowercased so the match in
                            // getNetworkTypeEnum ignores case. For example, "CMNET" becomes
                            // "cmnet" and maps to CMNET. Null extra info leaves the empty string,
                            // which maps to NONE.
                            String type = "";
                            if (mobileNetworkInfo.getExtraInfo() != null) {
                                type = mobileNetworkInfo.getExtraInfo()
                                        .toLowerCase();
                            }
                            networkTypeEnum = getNetworkTypeEnum(type);
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            networkTypeEnum = NetworkTypeEnum.WIFI;
                            break;
                        // Other active types, such as ethernet, leave the NONE default in place.
                        default:

                            break;
                    }
                } else if (mobileNetworkInfo != null) {
                    if (mobileNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        networkTypeEnum = NetworkTypeEnum.WIFI;
                    } else if (mobileNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        String type = "";
                        if (mobileNetworkInfo.getExtraInfo() != null) {
                            type = mobileNetworkInfo.getExtraInfo()
                                    .toLowerCase();
                        }
                        networkTypeEnum = getNetworkTypeEnum(type);
                        if (!mobileNetworkInfo.isAvailable()
                                || mobileNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED
                                || mobileNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.FAILED) {
                            networkTypeEnum = NetworkTypeEnum.NONE;

                        } else {
                            if (mobileNetworkInfo.isAvailable()
                                    && mobileNetworkInfo.getDetailedState() != NetworkInfo.DetailedState.FAILED) {
                                networkTypeEnum = NetworkTypeEnum.CMNET;
                            }
                        }
                    }
                }
            }
        }
        return networkTypeEnum;
    }

    /**
     * Matches only the exact strings "cmwap" and "cmnet". Anything else, including the empty
     * string, yields NONE; for example "3gnet" gives NONE.
     */
    private static NetworkTypeEnum getNetworkTypeEnum(String apn) {
        NetworkTypeEnum networkTypeEnum = NetworkTypeEnum.NONE;
        if ("cmwap".equals(apn)) {
            networkTypeEnum = NetworkTypeEnum.CMWAP;
        } else if ("cmnet".equals(apn)) {
            networkTypeEnum = NetworkTypeEnum.CMNET;
        }
        return networkTypeEnum;
    }


}
