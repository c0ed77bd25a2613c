/*
 * Reports device conditions for job scheduling: whether a charger is plugged in, whether the
 * device counts as idle, and what kind of network is active, given as a JobRequest.NetworkType.
 * Each method queries an Android system service or sticky broadcast when called, and no state is
 * kept between calls.
 */
package com.evernote.android.job.a;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.net.ConnectivityManagerCompat;

import com.evernote.android.job.JobRequest;

public final class a_2 {
    @TargetApi(17)
    public static boolean a(Context context) {
        // Registering a null receiver for the battery-changed action returns the last sticky
        // broadcast without subscribing, so nothing has to be unregistered; the intent can be
        // null.
        Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        boolean result = false;
        if (intent != null) {
            int intExtra = intent.getIntExtra("plugged", 0);
            // Plugged values 1 and 2 are AC and USB, and 4 (wireless) counts only on API 17 and
            // above.
            if (intExtra == 1 || intExtra == 2 || (Build.VERSION.SDK_INT >= 17 && intExtra == 4)) {
                result = true;
            }
        }
        return result;
    }

    public static boolean b(Context context) {
        boolean result = true;
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and above, idle means doze mode or not interactive, so the result is false
            // only when the device is interactive and not dozing.
            if (!(powerManager.isDeviceIdleMode() || !powerManager.isInteractive())) {
                result = false;
            }
        } else if (Build.VERSION.SDK_INT >= 20) {
            if (powerManager.isInteractive()) {
                result = false;
            }
        } else if (powerManager.isScreenOn()) {
            result = false;
        }
        return result;
    }

    public static JobRequest.NetworkType c(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing network, or one neither connected nor connecting, gives ANY; otherwise a
        // metered network gives CONNECTED and an unmetered one gives UNMETERED.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return JobRequest.NetworkType.ANY;
        }
        return ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager) ? JobRequest.NetworkType.CONNECTED : JobRequest.NetworkType.UNMETERED;
    }
}
