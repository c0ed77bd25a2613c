/*
 * Reuses BuyCaiyinActivity's tabbed screen for collections, with three tabs (text, image and
 * video), their fragments, and a MyPrintTabView titled with the collection title.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.view.View;

import com.melvenia.polychrome.R;
import com.melvenia.polychrome.ui.fragment.CollectionCaiyinImageFragment;
import com.melvenia.polychrome.ui.fragment.CollectionCaiyinTextFragment;
import com.melvenia.polychrome.ui.fragment.CollectionCaiyinVideoFragment;
import com.melvenia.polychrome.ui.view.MyPrintTabView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.tab.TabInfo;

import java.util.ArrayList;

public class CollectionCaiyinActivity extends BuyCaiyinActivity {

	/**
	 * Reads tabController, so it needs that controller to have been created already.
	 */
	@Override
	protected ArrayList<BaseFragment> getFragments(Context context) {
		// Fragment order must match the tab order in getTabInfos: text, image, video.
		ArrayList<BaseFragment> arraylist = new ArrayList<BaseFragment>();
		// The MyPrintTabView cast holds because createTabController below returns one.
		arraylist.add(CollectionCaiyinTextFragment.newInstance(this, (MyPrintTabView) tabController));
		arraylist.add(CollectionCaiyinImageFragment.newInstance(this,(MyPrintTabView) tabController));
		arraylist.add(CollectionCaiyinVideoFragment.newInstance(this,(MyPrintTabView) tabController));
		return arraylist;
	}

	@Override
	protected ArrayList<TabInfo> getTabInfos() {
		ArrayList<TabInfo> arraylist = new ArrayList<TabInfo>();
		// All three tabs use code 4117; only the first passes true.
		arraylist.add(new TabInfo(4117, getString(R.string.text_tab), true));
		arraylist.add(new TabInfo(4117, getString(R.string.image_tab), false));
		arraylist.add(new TabInfo(4117, getString(R.string.video_tab), false));
		return arraylist;
	}

	@Override
	public ActivityView createTabController() {
		// An anonymous MyPrintTabView subclass overrides only the title view, using a back-press
		// title with the collection title string.
		return new MyPrintTabView(this, this, this, tabListener) {
			@Override
			public View createTitleView() {
				return createBackPressTitle(R.string.collection_title);
			}
		};
	}
}
