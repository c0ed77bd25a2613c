/*
 * Activity base that builds its screen from a tab pager controller: onCreate runs initWindow,
 * initData, createTabController and setupView in that order, then pushes itself onto the
 * ActivityStack. The default controller is a SimpleTabPagerController whose title view comes from
 * createContentView. It takes its pages from the abstract getFragments and getTabInfos. setupView
 * inflates the controller's base layout into the window and attaches it, so the controller must
 * exist before it runs. Resume and pause are reported to BaiduStatWrapper.
 */
package com.norretia.common.base.tab;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melvenia.polychrome.config.ActivityStack;
import com.melvenia.polychrome.ui.BaiduStatWrapper;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

/**
 * 带ViewPagerTabIndicator的Activity，若Adapter实现TabIconProvider接口，
 * 则支持TabIndicator的Icon设置;require support-v4.jar<br>
 * 数据接口访问和数据加载应在各自FragmentView中实现。
 */
public abstract class BaseViewPagerTabIndicatorActivity extends FragmentActivityGroup implements ResultCallback {
	/**tab菜单内容*/
	protected ActivityView tabController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setupView, so window settings made here come before setContentView.
		initWindow();
		initData(savedInstanceState);
		tabController = createTabController();
		setupView();
		initListeners();
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		BaiduStatWrapper.trackResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BaiduStatWrapper.trackPause(this);
	}

	public void initData(Bundle savedInstanceState) {
	}

	public void initWindow() {
	}

	public void initListeners() {
	}

	/**
	 * 基类将创建一个具有TitleView的TabPager.<br>
	 * 子类可重写该方法提供自己的tab控制器.<br>
	 */
	public ActivityView createTabController() {
		// The activity serves as context, result callback and source of fragments and tabs.
		tabController = new SimpleTabPagerController(this, this, this) {
			@Override
			public View createTitleView() {
				// 标题view由createContentView提供
				return BaseViewPagerTabIndicatorActivity.this.createContentView();
			}
		};
		return tabController;
	}

	/** 在基类中将使用该方法创建的view做为SimpleTabPagerController的titleview */
	public View createContentView() {
		return null;
	}


	public final void setupView() {
		if (tabController != null) {
			super.setContentView(tabController.getBaseLayoutId());
			tabController.setRootView(findContentView());
			tabController.attach(this);
		} else {
			// Reached only when createTabController is overridden to return null.
			throw new NullPointerException("请初始化界面view，调用initBaseView");
		}
	}

	@Override
	public void onResult(int id, Object result) {
	}

	protected abstract ArrayList<TabInfo> getTabInfos();
	protected abstract ArrayList<BaseFragment> getFragments(Context context);

	public final View findContentView() {
		return getWindow().findViewById(android.R.id.content);
	}

}
