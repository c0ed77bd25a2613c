/*
 * Fragment base that builds its view through a fixed sequence of subclass hooks and reports pause
 * and resume to a statistics wrapper. onCreateView is final: it inflates the layout from
 * getLayoutId without attaching it, then calls readArguments, initViews, initListeners and
 * onAfterViewCreated in that order. The dataLoaded and viewInited flags are only stored here, and
 * subclasses set and read them.
 */
package com.norretia.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvenia.polychrome.ui.BaiduStatWrapper;

/**
 * 封装Fragment
 *
 */
public abstract class BaseFragment extends Fragment {
    private boolean dataLoaded = false;
    private boolean viewInited = false;

    /**
     * 获取布局资源id
     *
     * @return layout id
     */
    public abstract int getLayoutId();

    /**
     * 通过 findViewById 找到需要操作的 Views
     *
     * @param view fragment的view
     */
    public abstract void initViews(View view);

    /**
     * 为 Views 设置点击事件监听器
     */
    public abstract void initListeners();

    /**
     * 初始化控件数据
     */
    public abstract void initData();

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 解析传递进来的参数
     *
     * @param arguments Fragment 的 arguments
     */
    protected void readArguments(Bundle arguments) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutId();
        // Passing false is needed because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(layout, container, false);
        // Receives the fragment's arguments, which may be null if none were set.
        readArguments(getArguments());
        // Runs after readArguments, so the views can use the values parsed from the arguments.
        initViews(v);
        initListeners();
        onAfterViewCreated();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        BaiduStatWrapper.trackResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        BaiduStatWrapper.trackPause(getActivity());
    }

    /**
     * Both flags start false and change only through their setters.
     */
    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public boolean isViewInited() {
        return viewInited;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public void setViewInited(boolean viewInited) {
        this.viewInited = viewInited;
    }

    public void onAfterViewCreated() {

    }
}
