package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for the Bugly crash reporting SDK (the SDK and its server can't be had here). It keeps
 * the app id it was set up with; crashes are recorded by the app's own CrashHandler.
 */
public class CrashReport {

    private static String appId;

    public static void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
    }
}
