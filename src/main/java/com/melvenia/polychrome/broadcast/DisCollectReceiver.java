/*
 * Forwards com.discollect broadcasts to the listener passed into the constructor, with the
 * contentId extra and a discollectType that defaults to 0.
 */
package com.melvenia.polychrome.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DisCollectReceiver extends BroadcastReceiver {

    private DisCollectListener listener;

    public DisCollectReceiver(DisCollectListener listener) {
        this.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Both extras are read before the action is checked, but they are used only for the
            // com.discollect action.
            String contentId = intent.getStringExtra("contentId");
            int discollectType = intent.getIntExtra("discollectType", 0);
            if ("com.discollect".equals(intent.getAction())) {
                // contentId is null when the sender left it out; the listener gets it unchanged.
                listener.onDisCollect(contentId, discollectType);
            }
        }
    }

    public interface DisCollectListener {
        public void onDisCollect(String contentId, int discollectType);
    }
}
