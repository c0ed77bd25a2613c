package com.melvenia.loginlib.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 登录模块Fragment基类：加载getLayoutId()的布局，再依次findViews、setListeners
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void findViews(View view);

    protected abstract void setListeners();

    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        findViews(mRootView);
        setListeners();
        return mRootView;
    }

    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
