/*
 * Two-page tabbed screen that pairs a brand street fragment with a brand event fragment. The order
 * of getFragments must match the order of getTabInfos, and only the first tab gets a true flag.
 * createContentView returns null, so no extra content view is supplied.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.view.View;

import com.melvenia.polychrome.ui.fragment.BrandEventFragment;
import com.melvenia.polychrome.ui.fragment.BrandStreetFragment;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.tab.BaseViewPagerTabIndicatorActivity;
import com.norretia.common.base.tab.TabInfo;

import java.util.ArrayList;

public class BrandStreetActivity extends BaseViewPagerTabIndicatorActivity {

	@Override
	protected ArrayList<BaseFragment> getFragments(Context context) {
		ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
		fragments.add(new BrandStreetFragment());
		fragments.add(new BrandEventFragment());
		return fragments;
	}

	@Override
	protected ArrayList<TabInfo> getTabInfos() {
    	ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
    	// Tab ids 1 and 2 and their labels line up with the two fragments added above.
    	tabInfos.add(new TabInfo(1,getResources().getString(R.string.brand_street),true));
    	tabInfos.add(new TabInfo(2,getResources().getString(R.string.brand_event),false));
		return tabInfos;
    }
	
	@Override
	public View createContentView() {
		return null;
	}
}
