/*
 * Starts HarassService for any broadcast it receives, without looking at the action.
 */
package com.melvenia.polychrome.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvenia.polychrome.service.HarassService;

/**
 * HarassReceiver 启动HarassService
 */
public class HarassReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // If the start fails, the exception is only printed and the broadcast ends normally.
        try {
            Intent i = new Intent(context, HarassService.class);
            context.startService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
