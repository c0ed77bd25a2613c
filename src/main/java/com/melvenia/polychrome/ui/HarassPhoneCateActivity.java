/*
 * Shows InterceptSettingsView for the harassment settings. onResult ignores every code, so this
 * activity only supplies the view.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.InterceptSettingsView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 骚扰设置界面
 */
public class HarassPhoneCateActivity extends BaseActivity {

    @Override
    public void onResult(int what, Object obj) {
    }

    @Override
    public ActivityView createView() {
        return new InterceptSettingsView(this, this);
    }

}
