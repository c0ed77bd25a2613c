/*
 * Shows a PbsWebView as its whole content under the page name "PbsActivity", with no presenter or
 * arguments of its own.
 */
package com.melvenia.prize.ui;

import com.melvenia.prize.view.BaseActivity;
import com.melvenia.prize.view.BaseStateView;
import com.melvenia.prize.view.PbsWebView;

public class PbsActivity extends BaseActivity {

    @Override
    protected String getPageName() {
        return "PbsActivity";
    }

    @Override
    protected BaseStateView createView() {
        return new PbsWebView(this);
    }

}
