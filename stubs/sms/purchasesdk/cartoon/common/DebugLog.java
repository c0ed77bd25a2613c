package sms.purchasesdk.cartoon.common;

import android.os.Build;
import android.util.Log;

/** Stand-in for the SMS purchase SDK's log (sms.purchasesdk.cartoon.common.DebugLog). */
public class DebugLog {
    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    public static void info(String tag, String msg) { Log.i(tag, msg); }
    public static void logEnvironment() { Log.i("SMSPaycode", "device " + Build.MODEL + ", sdk " + Build.VERSION.SDK_INT); }
}
