package sms.purchasesdk.cartoon.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the SMS purchase SDK's network check (sms.purchasesdk.cartoon.common.NetworkUtil).
 * Types: 100001 mobile, 100002 wifi, 100003 other connection, 100000 none.
 */
public class NetworkUtil {
    private static int type = 100000;

    public static boolean isAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            type = 100000;
            return false;
        }
        type = info.getType() == ConnectivityManager.TYPE_MOBILE ? 100001
                : info.getType() == ConnectivityManager.TYPE_WIFI ? 100002 : 100003;
        return true;
    }

    /** The type found by the last isAvailable. */
    public static int getNetworkType() {
        return type;
    }
}
