/*
 * Box-sort screen that defines no tabs itself and fills its content from a server query.
 * initListeners shows a loading tip and starts loadBoxSort. That fetches the data from
 * CaiYinMarketBiz on a worker thread and posts it to the BoxSortTabView as event 4098. When the
 * view sends event 4098 back, the same request runs again. The view's title bar comes from
 * createContentView.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.melvenia.control.bean.BoxSortResult;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.BoxSortTabView;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.widget.ScrollForeverTextView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.tab.BaseViewPagerTabIndicatorActivity;
import com.norretia.common.base.tab.TabInfo;

import java.util.ArrayList;

public class CaiYinBoxActivity extends BaseViewPagerTabIndicatorActivity {

    @Override
    public void onResult(int event, Object obj) {
        // Does not call the base handler, so only event 4098 has any effect.
        switch(event) {

            case 4098:
                loadBoxSort();
                break;

        }
    }

    @Override
    protected ArrayList<BaseFragment> getFragments(Context context) {
        // Both lists are empty, so the pager starts with no pages from this class.
        return new ArrayList<BaseFragment>();
    }

    @Override
    protected ArrayList<TabInfo> getTabInfos() {
		return new ArrayList<TabInfo>();
    }

    @Override
    public void initListeners() {
        LogUtil.log("onActivityPrepared");
        tabController.showLoading(R.string.loading_tip);
        loadBoxSort();
    }

    private void loadBoxSort() {
    	new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinMarketBiz biz = new CaiYinMarketBiz(CaiYinBoxActivity.this);
				// The arguments are fixed, so a reload repeats the exact same request.
				ResultUtil<BoxSortResult> result = biz.getBoxSort(0, 1000, "4");
				tabController.postResult(4098, result);
			}

    	}).start();
    }

    @Override
    public ActivityView createTabController() {
        // Anonymous subclass whose title view is the activity's back-button bar; the field is set
        // and also returned.
        tabController = new BoxSortTabView(this, this, this) {

            @Override
            public View createTitleView() {

                return CaiYinBoxActivity.this.createContentView();

            }
        };
        return tabController;
    }

    @Override
    public View createContentView() {
        // Inflated with no parent; the back area closes the activity.
        View rootView = LayoutInflater.from(this).inflate(R.layout.title_with_back, null);
        View backLayout = rootView.findViewById(R.id.back_layout);
        ScrollForeverTextView titleTV = (ScrollForeverTextView) rootView.findViewById(R.id.title_tv);
        backLayout.setOnClickListener(new View.OnClickListener() {
       
            @Override
            public void onClick(View v) {
                finish();           
            }
        }); 
        titleTV.setText(this.getString(R.string.caiyin_box_activity_title));
        return rootView;
    }
}
