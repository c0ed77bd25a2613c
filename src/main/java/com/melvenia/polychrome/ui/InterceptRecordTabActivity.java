/*
 * Hosts two tabs, intercept settings and intercept records, in a view pager with a back-press
 * title. The fragment list and the tab list use the same order: settings first, records second.
 * The showrecord extra, read in getTabInfos, decides which tab is marked true and whether
 * MainActivity is started when this page is destroyed.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melvenia.polychrome.ui.fragment.InterceptRecordFragment;
import com.melvenia.polychrome.ui.fragment.InterceptSetFragment;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.tab.BaseViewPagerTabIndicatorActivity;
import com.norretia.common.base.tab.SimpleTabPagerController;
import com.norretia.common.base.tab.TabInfo;

import java.util.ArrayList;

/**
 * 彩印推送拦截设置页面
 */
public class InterceptRecordTabActivity extends BaseViewPagerTabIndicatorActivity {
	/**
	 * Stays false unless the launching intent carries showrecord as true; getTabInfos sets it and
	 * onDestroy reads it.
	 */
	boolean showRecord = false;
	@Override
	protected ArrayList<BaseFragment> getFragments(Context ctx) {
		ArrayList<BaseFragment> list = new ArrayList<BaseFragment>();
		list.add(new InterceptSetFragment());
		list.add(new InterceptRecordFragment());
		return list;
	}

	@Override
	protected ArrayList<TabInfo> getTabInfos() {
		Intent intent = getIntent();
		// With no intent or no extras, showRecord keeps its false default and settings is the tab
		// marked true.
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null)
				showRecord = bundle.getBoolean("showrecord");
		}
		
		ArrayList<TabInfo> infos = new ArrayList<TabInfo>();
		// Exactly one of the two tabs gets true: settings by default, records when showRecord is
		// set.
		if(!showRecord){
			infos.add(new TabInfo(1, getString(R.string.intercept_set_title), true));
			infos.add(new TabInfo(1, getString(R.string.intercept_record_title), false));
		}else{
			infos.add(new TabInfo(1, getString(R.string.intercept_set_title), false));
			infos.add(new TabInfo(1, getString(R.string.intercept_record_title), true));
		}
		return infos;
	}

	@Override
	public ActivityView createTabController() {
		return new SimpleTabPagerController(this,this,this){
			@Override
			protected View createTitleView() {
				return createBackPressTitle(R.string.intercept_record);
			}	
		};	
	}
	
	@Override
	protected void onDestroy() {
		// MainActivity is started before super.onDestroy, and only on the showrecord entry, so
		// that path ends on the main screen.
		if(showRecord){
			Intent intent = new Intent();
	        intent.setClass(InterceptRecordTabActivity.this, MainActivity.class);
	        startActivity(intent);
		}
		super.onDestroy();
	}
}
