/*
 * Two-tab pager on BaseViewPagerTabIndicatorActivity that shows my-dynamic and friend-dynamic
 * fragments. Fragments and tab infos are returned in matching order, with ids 1 and 2, and only
 * the first tab is given true. The title is a back-press title. Activity results go to super and
 * then to the log, and each resume logs a channel click for channel 5.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvenia.polychrome.ui.fragment.FriendDynamicFragment;
import com.melvenia.polychrome.ui.fragment.MyDynamicFragment;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.LogUtil;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.tab.BaseViewPagerTabIndicatorActivity;
import com.norretia.common.base.tab.SimpleTabPagerController;
import com.norretia.common.base.tab.TabInfo;

import java.util.ArrayList;

/**
 * 动态 我的动态、好友动态
 */
public class DynamicActivity extends BaseViewPagerTabIndicatorActivity {

	@Override
	protected ArrayList<BaseFragment> getFragments(Context context) {
		// The order here must match getTabInfos: MyDynamicFragment pairs with tab id 1 and
		// FriendDynamicFragment with tab id 2.
		ArrayList<BaseFragment> lists = new ArrayList<BaseFragment>();
		 
		lists.add(new MyDynamicFragment());
		lists.add(new FriendDynamicFragment());
		return lists;
	}

	@Override
	protected ArrayList<TabInfo> getTabInfos() {
		ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
		tabInfos.add(new TabInfo(1,
				this.getResources().getString(R.string.my_dynamic_tab), true));
		tabInfos.add(new TabInfo(2,
				this.getResources().getString(R.string.friend_dynamic_tab),
				false));
		return tabInfos;
	}

	@Override
	public ActivityView createTabController() {
		// SimpleTabPagerController subclass that overrides only the title view.
		return new SimpleTabPagerController(this, this, this) {
			@Override
			protected View createTitleView() {
				return createBackPressTitle(R.string.dynamic_title);
			}
		};

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super runs first. Only the request code is logged; the result code and data are not.
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.log("DynamicActivity,onActivityResult,arg0="+requestCode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().logChannelClick(this, 5);

        StatisticsManager.getInstance().logChannelClick(this, 5);

	}

}
