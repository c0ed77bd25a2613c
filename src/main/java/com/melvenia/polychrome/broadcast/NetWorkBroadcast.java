/*
 * Reacts to connectivity broadcasts. When a network is usable, it posts message 4147 to the shared
 * AppSettings.handler, and on Wi-Fi it also starts a contact sync on a new thread. When no network
 * is usable, it posts 4146 instead. The handler is skipped while it is null, and every exception
 * is caught and printed.
 */
package com.melvenia.polychrome.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvenia.control.network.NetworkType;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.util.PrintLog;
import com.melvenia.polychrome.service.PolychromeContactService;
import com.melvenia.polychrome.util.AppSettings;

/**
 * 网络变化广播接受者
 */
public class NetWorkBroadcast extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
        try {
            if (isNetworkAvailable(context.getApplicationContext())) {
                if (AppSettings.handler != null) {
                    AppSettings.handler.sendEmptyMessage(4147);
                }

                // Only Wi-Fi triggers the sync; any other network type posts the message and stops
                // there.
                NetworkType networkType = NetworkUtils2.getNetworkType(context);
                if (networkType.equals(NetworkType.WIFI)) {
                    refreshContacts();
                }
            } else {
                if (AppSettings.handler != null) {
                    AppSettings.handler.sendEmptyMessage(4146);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 后台联系人同步
     */
    private void refreshContacts() {
        // The sync runs on its own thread, so onReceive does not block on it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                PrintLog.i("wifi", "网络切换引起联系人状态更新");
                PolychromeContactService.startSync();
            }
        }).start();
    }

    /**
     * 判断网络是否可用--true:可用，false:不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false for a null context or when there is no active network.
        if (context != null) {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mgr.getActiveNetworkInfo();
            // Both checks must pass: a network that is available but neither connected nor
            // connecting counts as unusable.
            if (info != null)
                return (info.isAvailable() && info.isConnectedOrConnecting());
        }
        return false;
    }
}
