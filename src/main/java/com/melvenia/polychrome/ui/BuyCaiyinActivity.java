/*
 * Three-page purchase screen with text, image and video tabs, driven by a MyPrintTabView tab
 * controller. Each page is a BuyBaseCaiyinFragment, built with this activity and the controller.
 * The controller's edit click and check toggle are passed to whichever fragment is currently
 * shown. Event 4117, which is also the id of every tab, makes the current fragment update its
 * button visibility.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;

import com.melvenia.polychrome.ui.fragment.BuyBaseCaiyinFragment;
import com.melvenia.polychrome.ui.fragment.BuyCaiyinImageFragment;
import com.melvenia.polychrome.ui.fragment.BuyCaiyinTextFragment;
import com.melvenia.polychrome.ui.fragment.BuyCaiyinVideoFragment;
import com.melvenia.polychrome.ui.view.MyPrintTabView;
import com.melvenia.polychrome.util.LogUtil;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.tab.BaseViewPagerTabIndicatorActivity;
import com.norretia.common.base.tab.TabInfo;

import java.util.ArrayList;

public class BuyCaiyinActivity extends BaseViewPagerTabIndicatorActivity {
	
	@Override
	public void onResult(int event, Object obj) {
		// Calls the base handler first, then adds the 4117 case on top.
		super.onResult(event, obj);
		switch (event) {
		case 4117:
			((BuyBaseCaiyinFragment) ((MyPrintTabView) tabController)
					.getFragmentList().get(
							((MyPrintTabView) tabController).getCurrentPosition()))
					.updateButtonVisibility();
			break;
		}
	}
	
	/**
	 * Field initializer, so it exists before createTabController passes it into the
	 * MyPrintTabView.
	 */
	protected MyPrintTabView.EditListener tabListener=new MyPrintTabView.EditListener() {
		
		@Override
		public void onEditClick() {
			
			// Picks the fragment at the controller's current position. The cast holds because
			// getFragments adds only BuyBaseCaiyinFragment subclasses.
			BuyBaseCaiyinFragment fragment = (BuyBaseCaiyinFragment) getPagerAdapter().getFragmentList().get(getPagerAdapter().getCurrentPosition());
			fragment.onEditRequested();
		}

		@Override
		public void onCheckChanged(boolean isChecked) {
			BuyBaseCaiyinFragment fragment = (BuyBaseCaiyinFragment) getPagerAdapter().getFragmentList().get(getPagerAdapter().getCurrentPosition());
			LogUtil.log("isChecked="+isChecked);
			// Passes the check state to the fragment as its edit mode and refreshes it.
			fragment.setEditModeAndRefresh(isChecked);
			
		}
	};
	
	@Override
	protected ArrayList<TabInfo> getTabInfos() {
		ArrayList<TabInfo> tabs=new ArrayList<TabInfo>();
		// All three tabs share id 4117, the event value that onResult reacts to.
		TabInfo tiText=new TabInfo(4117, getString(R.string.text_tab), true);
		TabInfo tiImg=new TabInfo(4117, getString(R.string.image_tab), false);
		TabInfo tiVideo=new TabInfo(4117, getString(R.string.video_tab), false);
		tabs.add(tiText);
		tabs.add(tiImg);
		tabs.add(tiVideo);
		return tabs;
	}

	@Override
	protected ArrayList<BaseFragment> getFragments(Context context) {
		ArrayList<BaseFragment> listPagers = new ArrayList<BaseFragment>();
		// Relies on tabController already being a MyPrintTabView, since each fragment keeps a
		// reference to it.
		listPagers.add(BuyCaiyinTextFragment.newInstance(this, (MyPrintTabView) tabController));
		listPagers.add(BuyCaiyinImageFragment.newInstance(this, (MyPrintTabView) tabController));
		listPagers.add(BuyCaiyinVideoFragment.newInstance(this, (MyPrintTabView) tabController));
		return listPagers;
	}
	
	   @Override
	    public ActivityView createTabController() {
	        return new MyPrintTabView(this,this,this,tabListener);
	    }
	   
	   
	   /**
	    * Typed access to tabController, used by tabListener.
	    */
	   public MyPrintTabView getPagerAdapter(){
		   return (MyPrintTabView )tabController;
	   }

}
