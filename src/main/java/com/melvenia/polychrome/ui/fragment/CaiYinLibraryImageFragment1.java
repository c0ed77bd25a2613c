/*
 * Image tab of the library, which loads category "0" through CaiYinMarketBiz into a
 * MediaListAdapter and opens the detail screen for a tapped entry. loadBannerList fetches with
 * true and drops the first three entries when more than three arrive. loadResourceList fetches
 * with false and may drop an empty leading entry. Both run on new threads and hand results back
 * only through the inherited handler.
 */
package com.melvenia.polychrome.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.control.bean.GetResourceListResult;
import com.melvenia.control.bean.Resource;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.CaiyinLibraryImageMoreActivity;
import com.melvenia.polychrome.ui.adapter.ResourceAdapter;
import com.melvenia.polychrome.ui.adapter.MediaListAdapter;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.widget.listview.PullDownListView;

public class CaiYinLibraryImageFragment1 extends CaiYinLibraryBaseFragment1 {

	@Override
	public void setupAdapter() {
		adapter = new MediaListAdapter(activity, handler);
		adapter.setListener(new ResourceAdapter.PositionListener() {

			@Override
			public void onPosition(int position) {
				// position indexes resourceList directly, so it must be below resourceList.size().
				// The guard only skips an empty list.
				if (resourceList != null && resourceList.size() > 0) {

					Resource resource = resourceList.get(position);

					Intent intent = new Intent();
					Bundle bundle = new Bundle();

					bundle.putString("id", resource.categoryId);
					bundle.putString("title",resource.flagName);
					bundle.putString("flag",resource.flag);
                    // Flag "7" gets mType 4 plus a statistics click. Every other flag, null
                    // included, gets mType 2.
                    if ("7".equals(resource.flag)) {
                        bundle.putInt("mType", 4);
                        StatisticsManager.getInstance().logResLocationAccessClick(activity,15,"0","68");
                    } else {
                        bundle.putInt("mType", 2);
                    }
					intent.putExtras(bundle);
					intent.setClass(activity, CaiyinLibraryImageMoreActivity.class);
					activity.startActivity(intent);
				}

			}
		});
        PrintLog.i("\u521d\u59cb\u5316\u9875\u9762\u7ed3\u675f", "\u521d\u59cb\u5316\u9875\u9762\u7ed3\u675f");
		// listView is already bound, because initViews calls findViews before setupAdapter.
		listView.setAdapter(adapter);
		listView.updateTotals(adapter.getCount(), resourceCount);
		listView
				.setOnPulldownRefreshListener(new PullDownListView.OnPulldownRefreshListener() {
					@Override
					public void onRefresh() {

							// A pull-down runs only loadResourceList, so the banner list is not
							// fetched again.
							reloadResources();

					}
				});
	}

	@Override
	public void loadResourceList() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// This runs off the UI thread. It writes resourceList and resourceCount, and the
				// views learn of the result only from the message sent at the end.
				CaiYinMarketBiz biz = new CaiYinMarketBiz(activity);
				ResultUtil<GetResourceListResult> result = biz.getResourceList(
						"0", false);
				if (null != result && result.isSuccessed()) {
					if (null != resourceList) {
						// removeAll with the list itself empties it in place before the field is
						// pointed at the new result.
						resourceList.removeAll(resourceList);
					}
					GetResourceListResult resourceResult = result.getAttachObj();
					if (null != resourceResult && null != resourceResult.resourceList) {
						resourceList = resourceResult.resourceList.resourceList;
						// This is counted before the leading-entry check, so 5 fetched entries
						// with an empty first one give resourceCount 5 and a list of 4.
						resourceCount = resourceList.size();
					}

					if (null != resourceList && resourceList.size() > 0) {

                        if (null != resourceList && resourceList.size() > 0) {

                            Resource resource = resourceList.get(0);
                            if (null != resource) {

                                // A first entry with flag "0" is dropped only if its media list
                                // exists and is empty. A null media list keeps it.
                                if (null != resource.flag
                                        && resource.flag.equals("0")
                                        && null != resource.mediaList
                                        && null != resource.mediaList.mediaList) {

                                    if (resource.mediaList.mediaList.size() <= 0) {

                                        resourceList.remove(0);

                                    }
                                }

                            }

                        }

                        handler.sendEmptyMessage(4099);
					} else {
						handler.sendEmptyMessage(4100);
					}
				} else {
					// A failed request and an empty result both end in 4100.
					handler.sendEmptyMessage(4100);
				}
			}
		}).start();

	}

	@Override
	public void loadBannerList() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinMarketBiz biz = new CaiYinMarketBiz(activity);
				ResultUtil<GetResourceListResult> result = biz.getResourceList(
						"0", true);
				if (null != result && result.isSuccessed()) {
					if (null != latestResourceList) {
						latestResourceList.removeAll(latestResourceList);
					}
					GetResourceListResult resourceResult = result.getAttachObj();
					if (null != resourceResult && null != resourceResult.resourceList) {
						latestResourceList = resourceResult.resourceList.resourceList;
						if (null != latestResourceList && latestResourceList.size() > 0) {

							// Only lists longer than three lose their first three entries: 5
							// entries leave 2, while exactly 3 stay as 3.
							if (latestResourceList.size() > 3) {
								latestResourceList.remove(0);
								latestResourceList.remove(0);
								latestResourceList.remove(0);
							}
							handler.sendEmptyMessage(4101);
						} else {
							// An empty or missing banner result falls back to the resource list
							// through 4102.
							handler.sendEmptyMessage(4102);
						}
					} else {
						handler.sendEmptyMessage(4102);
					}
				} else {
					handler.sendEmptyMessage(4102);
				}
			}
		}).start();

	}

    @Override
    public void initData() {
        // The base call starts the first load only on the first call, while the statistics below
        // are logged on every call.
        super.initData();
        StatisticsManager.getInstance().logChannelClick(activity, 1);
        StatisticsManager.getInstance().logChannelClick(activity, 1);
    }


}
