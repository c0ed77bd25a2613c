/*
 * Shows points history in two view-pager tabs under a back-press title: earned records first and
 * consumed records second, the same order as the tab list.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.view.View;

import com.melvenia.polychrome.ui.fragment.JifenConsumeRecordFragment;
import com.melvenia.polychrome.ui.fragment.JifenGetRecordFragment;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.tab.BaseViewPagerTabIndicatorActivity;
import com.norretia.common.base.tab.SimpleTabPagerController;
import com.norretia.common.base.tab.TabInfo;

import java.util.ArrayList;

/**
 * 积分记录及积分明细
 */
public class JifenTabActivity extends BaseViewPagerTabIndicatorActivity {

	@Override
	protected ArrayList<BaseFragment> getFragments(Context ctx) {
		// Keep this order in line with getTabInfos: earned first, consumed second.
		ArrayList<BaseFragment> list = new ArrayList<BaseFragment>();
		list.add(new JifenGetRecordFragment());
		list.add(new JifenConsumeRecordFragment());
		return list;	
	}

	@Override
	protected ArrayList<TabInfo> getTabInfos() {
		ArrayList<TabInfo> infos = new ArrayList<TabInfo>();
		// The earned tab is the only one passed true, and both tabs pass 1 as the first argument.
		infos.add(new TabInfo(1,getString(R.string.get_record_tab),true));
		infos.add(new TabInfo(1,getString(R.string.consume_record_tab),false));
		return infos;
	}

	@Override
	public ActivityView createTabController() {
		return new SimpleTabPagerController(this,this,this){
			@Override
			protected View createTitleView() {
				return createBackPressTitle(R.string.jifen_tab_title);
			}	
		};	
	}

}
