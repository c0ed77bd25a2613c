/*
 * Shows the help FAQ page through HelpFaqPage. onResult ignores every code the page might send
 * back.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.HelpFaqPage;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class HelpActivity extends BaseActivity {
    

    @Override
    public void onResult(int what, Object obj)
    {
    }
    
    @Override
    public ActivityView createView() {
        return new HelpFaqPage(this, this);
    }
}
