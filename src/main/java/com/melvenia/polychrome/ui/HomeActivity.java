/*
 * Builds a two-tab home screen on the shared view-pager tab base, with a recommendation fragment
 * and a square fragment. Each tab's label comes from a string resource. Fragments and tabs are
 * paired by position, so a new tab must be added to both lists in the same order.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.view.View;

import com.melvenia.polychrome.ui.fragment.HomeRecommendFragment;
import com.melvenia.polychrome.ui.fragment.HomeSquareFragment;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.tab.BaseViewPagerTabIndicatorActivity;
import com.norretia.common.base.tab.TabInfo;

import java.util.ArrayList;

public class HomeActivity extends BaseViewPagerTabIndicatorActivity
{
    @Override
    protected ArrayList<BaseFragment> getFragments(Context con)
    {
        ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
        HomeRecommendFragment fragment = new HomeRecommendFragment();
        fragments.add(fragment);
        HomeSquareFragment fragment2 = new HomeSquareFragment();
        fragments.add(fragment2);
        return fragments;
    }

    @Override
    protected ArrayList<TabInfo> getTabInfos()
    {
        ArrayList<TabInfo> mTabInfo = new ArrayList<TabInfo>();
        // The tab ids are 1 and 2. The third constructor argument is true only for this first tab.
        mTabInfo.add(new TabInfo(1,
                getResources().getString(R.string.home_tab_recommend),true));
        mTabInfo.add(new TabInfo(2,
                getResources().getString(R.string.home_tab_square),false));
        return mTabInfo;
    }

    @Override
    public View createContentView()
    {
        return null;
    }

}
