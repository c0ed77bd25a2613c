/*
 * Splash activity around SplashView. On each resume it goes straight to the main page when the
 * view's campaignOpened is set, and otherwise schedules the skip. Back runs the superclass
 * handling and then also calls goToMain.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.SplashView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 启动欢迎界面
 */
public class EventStartActivity extends BaseActivity {

    @Override
    public void onResult(int what, Object result) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (((SplashView) view).campaignOpened) {
            ((SplashView) view).goToMain();
        } else {
            ((SplashView) view).scheduleSkip();
        }
    }

    @Override
    public ActivityView createView() {
        return new SplashView(this, this);
    }

    @Override
    public void onBackPressed() {
         super.onBackPressed();
        ((SplashView) view).goToMain();
    }
}
