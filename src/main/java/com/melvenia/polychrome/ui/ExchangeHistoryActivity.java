/*
 * Shows the exchange history through ExchangeHistoryView. onResult ignores every code, so any
 * loading or display is left to that view.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.ExchangeHistoryView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 兑换记录
 *
 */
public class ExchangeHistoryActivity extends BaseActivity
{
    @Override
    public void onResult(int what, Object obj)
    {

    }

    @Override
    public ActivityView createView() {
        return new ExchangeHistoryView(ExchangeHistoryActivity.this, this);
    }

}
