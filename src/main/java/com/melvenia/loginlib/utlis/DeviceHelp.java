package com.melvenia.loginlib.utlis;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.melvenia.loginsdk.util.Utils;

/**
 * 设备信息：屏幕密度、SIM卡、运营商
 */
public class DeviceHelp {

    public static float density = 1.0f;

    public static void initDensity(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static boolean haveSIMCard(Context context) {
        return Utils.haveSIMCard(context);
    }

    /**
     * 运营商类型：1 移动，2 联通，3 电信，0 未知
     */
    public static int getMobileOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return 0;
        }
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
            return 1;
        } else if (operator.equals("46001") || operator.equals("46006")) {
            return 2;
        } else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
            return 3;
        }
        return 0;
    }
}
