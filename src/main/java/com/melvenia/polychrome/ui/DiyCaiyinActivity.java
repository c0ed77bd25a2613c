/*
 * Reuses the tabbed page of BuyCaiyinActivity, swapping in DIY text, image and video fragments and
 * a tab controller whose title bar is a back-press title. The fragment list and the tab-info list
 * are built in the same order, so position i of one pairs with position i of the other. The text
 * tab is the only one given true.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.view.View;

import com.melvenia.polychrome.ui.fragment.DiyCaiyinImageFragment;
import com.melvenia.polychrome.ui.fragment.DiyCaiyinTextFragment;
import com.melvenia.polychrome.ui.fragment.DiyCaiyinVideoFragment;
import com.melvenia.polychrome.ui.view.MyPrintTabView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.tab.TabInfo;

import java.util.ArrayList;

/**
 *  自定义彩印页面
 * */
public class DiyCaiyinActivity extends BuyCaiyinActivity {

    //替换了Text,Image和Video三个Fragment
	@Override
	protected ArrayList<BaseFragment> getFragments(Context context) {
		 ArrayList<BaseFragment> lists = new ArrayList<BaseFragment>();
		 // The cast relies on tabController being the MyPrintTabView created in
		 // createTabController. Every fragment gets this activity and that same controller.
		 lists.add(DiyCaiyinTextFragment.newInstance(this, (MyPrintTabView)this.tabController));
		 lists.add(DiyCaiyinImageFragment.newInstance(this, (MyPrintTabView)this.tabController));
		 lists.add(DiyCaiyinVideoFragment.newInstance(this,(MyPrintTabView)this.tabController));
		return lists;
	}

	
	@Override
	protected ArrayList<TabInfo> getTabInfos() {
		ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
		// All three tabs share id 4117, so they differ only in label and in the boolean, which is
		// true for the first tab alone.
		tabInfos.add(new TabInfo(4117, getString(R.string.text_tab), true));
		tabInfos.add(new TabInfo(4117, getString(R.string.image_tab), false));
		tabInfos.add(new TabInfo(4117, getString(R.string.video_tab), false));
		return tabInfos;
	}

	@Override
	public ActivityView createTabController() {
		// Anonymous subclass that overrides only the title view, giving a back-press title
		// labelled with my_diy_caiyin.
		return new MyPrintTabView(this, this, this, this.tabListener){
			@Override
			public View createTitleView() {
				return this.createBackPressTitle(R.string.my_diy_caiyin);
			}
		};
	}

}
