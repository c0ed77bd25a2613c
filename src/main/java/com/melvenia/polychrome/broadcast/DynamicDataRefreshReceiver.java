/*
 * Relays dynamic_data_refresh broadcasts to one listener as plain values: a settingId, support and
 * comment counts kept as strings, an isSupport string and a PraiseList taken from the
 * supportor_list extra.
 */
package com.melvenia.polychrome.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvenia.control.bean.PraiseList;

public class DynamicDataRefreshReceiver extends BroadcastReceiver {

    /**
     * Set through setListener. While it is null, matching broadcasts are read and then discarded.
     */
    public DataRefreshListener listener;

    public void setListener(DataRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "dynamic_data_refresh".equals(intent.getAction())) {
            String totalSupportCount = intent.getStringExtra("totalSupportCount");
            String totalCommentCount = intent.getStringExtra("totalCommentCount");
            String isSupport = intent.getStringExtra("isSupport");
            String settingId = intent.getStringExtra("settingId");
            PraiseList praiseList = (PraiseList) intent.getSerializableExtra("supportor_list");
            if (listener != null) {
                // Any extra the sender left out arrives as null, so the listener must accept nulls
                // in every argument.
                listener.onDataRefreshed(settingId, totalSupportCount, totalCommentCount, isSupport, praiseList);
            }
        }
    }

    public interface DataRefreshListener {
        void onDataRefreshed(String settingId, String totalSupportCount, String totalCommentCount, String isSupport, PraiseList praiseList);
    }
}
