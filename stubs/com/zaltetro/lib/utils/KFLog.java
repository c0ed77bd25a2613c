package com.zaltetro.lib.utils;

import android.util.Log;

/** Stand-in for the customer-service chat SDK's log (com.zaltetro.lib.utils.KFLog). */
public class KFLog {
    public static void d(String msg) {
        Log.d("KFLog", msg);
    }
}
