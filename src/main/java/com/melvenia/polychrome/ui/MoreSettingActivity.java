/*
 * Hosts the settings screen built by MoreView; beyond what BaseActivity does it adds no behaviour,
 * and onResult ignores all codes.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.MoreView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class MoreSettingActivity extends BaseActivity {

    @Override
    public void onResult(int what, Object resData) {

    }

    @Override
    public ActivityView createView() {
        return new MoreView(this, this);
    }


}
