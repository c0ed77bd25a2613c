/*
 * FragmentPagerAdapter over a fixed list of prepared fragments, with titles and icons read from a
 * TabInfo list that shares the same indexes. Because it implements TabIconProvider,
 * TabPageIndicator reads icons from it; only the top icon can be non-zero, taken from TabInfo's
 * node image resource.
 */
package com.norretia.common.base.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.norretia.common.base.BaseFragment;

import java.util.ArrayList;

public class CommonFragementPagerAdapter extends FragmentPagerAdapter implements TabIconProvider {
	private ArrayList<BaseFragment> fragments;
	private ArrayList<TabInfo> tabInfos;

	public CommonFragementPagerAdapter(FragmentManager fragmentManager, ArrayList<BaseFragment> fragments,
	                                   ArrayList<TabInfo> tabInfos) {
		super(fragmentManager);
		this.fragments = fragments;
		this.tabInfos = tabInfos;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the prepared instance; FragmentPagerAdapter asks for it only when no fragment
		// for that position is already in the FragmentManager.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// tabInfos must hold at least getCount entries, aligned position for position with
		// fragments.
		return tabInfos.get(position).getName();
	}

	@Override
	public int getLeftIconRes(int position) {
		return 0;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
	}

	@Override
	public int getRightIconRes(int position) {
		return 0;
	}

	@Override
	public int getTopIconRes(int position) {
		// A 0 here leaves the tab text-only.
		return tabInfos.get(position).getNodeImgRes();
	}

	@Override
	public int getBottomIconRes(int position) {
		return 0;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		super.destroyItem(view, position, object);
	}

}
