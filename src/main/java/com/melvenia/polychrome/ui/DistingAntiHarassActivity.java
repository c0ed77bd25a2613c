/*
 * Minimal activity whose content is an AntiHarassView built in createView; it ignores every result
 * callback and leaves all behaviour to that view.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.AntiHarassView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class DistingAntiHarassActivity extends BaseActivity{

    @Override
    public void onResult(int what, Object result) {
    }

    @Override
    public ActivityView createView() {
        return new AntiHarassView(this, this);
    }

}
