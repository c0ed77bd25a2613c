/*
 * Reuses BlackListView for whitelist numbers by overriding its text hooks, its title and its list
 * mode, which here returns 2.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.view.View;

import com.norretia.common.base.ResultCallback;

/**
 * Everything apart from these strings, the back-press title and getListMode comes from
 * BlackListView.
 */
public class WhitelistAddView extends BlackListView {
    public WhitelistAddView(Context activity, ResultCallback callback) {
        super(activity, callback);
    }

    @Override
    public String getEmptyTipText() {
        return "没有白名单号码记录";
    }

    @Override
    protected String getAddButtonText() {
        return "+添加白名单";
    }

    @Override
    protected String getAddDialogTitle() {
        return "添加白名单";
    }

    @Override
    protected View createTitleView() {
        return createBackPressTitle("白名单");
    }

    @Override
    protected String getAddFailedText() {
        return "添加白名单失败";
    }

    @Override
    protected String getAddSuccessText() {
        return "添加白名单成功";
    }

    @Override
    protected int getListMode() {
        return 2;
    }


}
