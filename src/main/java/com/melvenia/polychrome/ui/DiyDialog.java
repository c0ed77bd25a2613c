/*
 * Shows a DiyMenuView and forwards lifecycle events and activity results to it. On destruction it
 * broadcasts the CLOSE_DIY_RECEIVE action and then tears the view down. Each resume reaches the
 * view after the superclass has run.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;

import com.melvenia.polychrome.ui.view.DiyMenuView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 显示切换dialog
 */
public class DiyDialog extends BaseActivity {

    @Override
    public void onResult(int what, Object result) {

    }
    @Override
    public ActivityView createView() {
        return new DiyMenuView(this, this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The broadcast is sent before view.onDestroy, so listeners hear of the close while the
        // view still exists.
        sendBroadcast(new Intent("com.melvenia.polychrome.app.CLOSE_DIY_RECEIVE"));
        view.onDestroy();
    }
    
    /**
     * Results go straight to the view's handler, and super.onActivityResult is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
    		Intent data) {
    	 ((DiyMenuView) view).handleActivityResult(requestCode,resultCode,data);
    }
    @Override
    protected void onResume() {
        super.onResume();
        view.onResume();
    }
}
