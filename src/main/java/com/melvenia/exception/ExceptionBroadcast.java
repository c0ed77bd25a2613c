/*
 * Receives broadcasts and, for each one, works out whether mobile data is usable, then discards
 * the answer. The check reads the airplane-mode setting first, then the active network and the
 * telephony data state. Any exception along the way yields false.
 */
package com.melvenia.exception;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class ExceptionBroadcast extends BroadcastReceiver {
    boolean enabled = true;
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The boolean result is not used, and exceptions from the check are swallowed here.
            isMobileDataConnected(context.getApplicationContext()); //获取连接状态
        } catch (Exception e) {
        }
    }
    /** 判断GPRS、airplane是否打开**/
    private boolean isMobileDataConnected(Context context) {
        boolean ret = false;
        try {
            // When airplane mode is on, the result stays false and no system service is queried.
            if (!isAirplaneModeOn(context)) {
                ConnectivityManager connectionManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectionManager != null) {
                    NetworkInfo mobInfo = connectionManager.getActiveNetworkInfo();
                    if (mobInfo != null) {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        if(telephonyManager != null) {
                            // True when the data state is connected or disconnected; the
                            // connecting and suspended states give false.
                            ret = telephonyManager.getDataState()==TelephonyManager.DATA_CONNECTED || telephonyManager.getDataState()==TelephonyManager.DATA_DISCONNECTED;
                            if(ret) {
                                ret = mobInfo != null;
                            }
                        }
                    }
                }
            }
        } catch(Exception e) {

        }
        return ret;
    }
    /**
     * 判断是否是飞行模式
     */
    private boolean isAirplaneModeOn(Context context) {
        try {
            // A stored value of 1 means on; when the setting is missing, airplane mode counts as
            // off.
            return Settings.System.getInt(context.getContentResolver(),Settings.System.AIRPLANE_MODE_ON) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }
    

}
