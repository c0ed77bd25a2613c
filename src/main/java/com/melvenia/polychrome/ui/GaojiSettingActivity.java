/*
 * Shows AdvancedSettingView as this screen. onResult ignores every code, so the view handles its
 * settings alone.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.AdvancedSettingView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class GaojiSettingActivity extends BaseActivity {
    @Override
    public void onResult(int what, Object obj) {

    }

    @Override
    public ActivityView createView() {
        return new AdvancedSettingView(this,this);
    }

}
