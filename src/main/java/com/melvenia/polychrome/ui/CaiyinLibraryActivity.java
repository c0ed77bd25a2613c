/*
 * Three-tab content library (gallery, text, video) with its own title bar. The back button calls
 * onBackPressed. The search and other buttons are hidden, while search still has a click handler
 * that logs statistics and opens SearchActivity. onDestroy resets the CaiXiangSettingLogic
 * singleton before the base teardown.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.polychrome.ui.fragment.CaiYinLibraryImageFragment1;
import com.melvenia.polychrome.ui.fragment.CaiYinLibraryTextFragment1;
import com.melvenia.polychrome.ui.fragment.CaiYinLibraryVideoFragment1;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.tab.BaseViewPagerTabIndicatorActivity;
import com.norretia.common.base.tab.TabInfo;

import java.util.ArrayList;

public class CaiyinLibraryActivity extends BaseViewPagerTabIndicatorActivity {
	@Override
	protected ArrayList<BaseFragment> getFragments(Context context) {
		// The order image, text, video matches tab ids 1, 2 and 3 in getTabInfos.
		ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
		fragments.add(new CaiYinLibraryImageFragment1());
		fragments.add(new CaiYinLibraryTextFragment1());
		fragments.add(new CaiYinLibraryVideoFragment1());
		return fragments;
	}
	
	@Override
	protected ArrayList<TabInfo> getTabInfos() {
    	ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
    	// Only the first tab gets a true flag.
    	tabInfos.add(new TabInfo(1,getResources().getString(R.string.caiyinlibrary_gallery),true));
    	tabInfos.add(new TabInfo(2,getResources().getString(R.string.caiyinlibrary_text),false));
    	tabInfos.add(new TabInfo(3,getResources().getString(R.string.caiyinlibrary_video),false));
		return tabInfos;
    }
	
	@Override
    public View createContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.home_title_view_new,
                null);
        TextView titleTV = (TextView) view.findViewById(R.id.title_tv);
        titleTV.setText(R.string.caiyinlibrary_title);
        
        final ImageView search = (ImageView) view.findViewById(R.id.search_btn);
        // 8 is View.GONE, so neither button takes space in the bar.
        view.findViewById(R.id.other_btn).setVisibility(8);
        search.setVisibility(8);
        
        ImageView back = (ImageView) view.findViewById(R.id.back_btn);
        // 0 is View.VISIBLE, so the back button always shows.
        back.setVisibility(0);
        back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
       
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statistics are logged with channel 4 before SearchActivity is started.
                StatisticsManager.getInstance().logResLocationAccessClick(
                		CaiyinLibraryActivity.this, 4, "0", "9");
                StatisticsManager.getInstance().logChannelClick(CaiyinLibraryActivity.this, 4);
                CaiyinLibraryActivity.this.startActivity(new Intent(CaiyinLibraryActivity.this,SearchActivity.class));
                StatisticsManager.getInstance().logChannelClick(CaiyinLibraryActivity.this, 4);
            }
        });
        return view;

    }
	
	@Override
	protected void onDestroy() {
	    // Any Exception from reset is ignored so that super.onDestroy still runs.
	    try {
            CaiXiangSettingLogic.getInstance().reset();
        } catch (Exception e) {
        }
		super.onDestroy();
	}

}
