/*
 * Text tab of the library, which loads category "2" through CaiYinMarketBiz into a
 * TextListAdapter2 and routes taps either to CaiYinBoxActivity or to the detail screen.
 * loadBannerList fetches with true and drops the first entry of any non-empty result.
 * loadResourceList fetches with false and may drop an empty leading entry. Both loaders run on new
 * threads and report only through message numbers sent to the inherited handler.
 */
package com.melvenia.polychrome.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.control.bean.GetResourceListResult;
import com.melvenia.control.bean.Resource;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.CaiYinBoxActivity;
import com.melvenia.polychrome.ui.CaiyinLibraryImageMoreActivity;
import com.melvenia.polychrome.ui.adapter.ResourceAdapter;
import com.melvenia.polychrome.ui.adapter.TextListAdapter2;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.widget.listview.PullDownListView;

public class CaiYinLibraryTextFragment1 extends CaiYinLibraryBaseFragment1 {

    @Override
	public void setupAdapter() {
		adapter = new TextListAdapter2(activity, handler);
		adapter.setListener(new ResourceAdapter.PositionListener() {

			@Override
			public void onPosition(int position) {
				// The guard covers only an empty list, so position must still be a valid index
				// into resourceList.
				if (null != resourceList && resourceList.size() > 0) {
					Resource resource = resourceList.get(position);
					// flag may be null here and then counts as any other flag. Flag "6" opens
					// CaiYinBoxActivity without extras; every other flag opens the detail screen
					// with mType 1.
					if ("6".equals(resource.flag)){
						Intent intent = new Intent();
						intent.setClass(activity,CaiYinBoxActivity.class);
						activity.startActivity(intent);

					}else {

					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// categoryId, flagName and flag go under the keys id, title and flag, the same
					// keys the image and video tabs use. Only mType differs between the tabs.
					bundle.putString("id", resource.categoryId);
					bundle.putString("title",resource.flagName);
					bundle.putString("flag", resource.flag);
					bundle.putInt("mType", 1);
					intent.putExtras(bundle);
					intent.setClass(activity, CaiyinLibraryImageMoreActivity.class);
					activity.startActivity(intent);
					}
				}

			}
		});
		// listView is already bound here, since findViews ran before setupAdapter in initViews.
		listView.setAdapter(adapter);
		listView.updateTotals(adapter.getCount(), resourceCount);
		listView
				.setOnPulldownRefreshListener(new PullDownListView.OnPulldownRefreshListener() {
					@Override
					public void onRefresh() {

							// Pull-down reloads only the resource list and leaves the banner
							// result as it was.
							reloadResources();
					}
				});
	}

	@Override
	public void loadResourceList() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// The biz object is built on every call with the host activity, which must already
				// be set.
				CaiYinMarketBiz biz = new CaiYinMarketBiz(activity);
				ResultUtil<GetResourceListResult> result = biz.getResourceList(
						"2", false);

				if (null != result && result.isSuccessed()) {
					if (null != resourceList) {
						resourceList.removeAll(resourceList);
					}

					GetResourceListResult resourceListResult = result.getAttachObj();
					if (null != resourceListResult && null != resourceListResult.resourceList) {
						resourceList = resourceListResult.resourceList.resourceList;
						// This is taken before the first-entry check, so it can exceed the final
						// list size by one.
						resourceCount = resourceList.size();
					}

					if (null != resourceList && resourceList.size() > 0) {

                        if (null != resourceList && resourceList.size() > 0) {

                            Resource resource = resourceList.get(0);
                            if (null != resource) {

                                // Only a first entry flagged "0" whose media list exists but is
                                // empty is removed. Any other first entry stays.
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

						// On 4099 the handler hides loading, hands resourceList to the adapter and
						// ends the pull-down refresh.
						handler.sendEmptyMessage(4099);
					} else {
						handler.sendEmptyMessage(4100);
					}
				} else {
					// A failed request and an empty list both send 4100.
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
						"2", true);

				if (null != result && result.isSuccessed()) {
					if (null != latestResourceList) {
						latestResourceList.removeAll(latestResourceList);
					}
					GetResourceListResult resourceListResult = result.getAttachObj();

					if (null != resourceListResult && null != resourceListResult.resourceList) {
						latestResourceList = resourceListResult.resourceList.resourceList;
						// Any non-empty banner result loses its first entry, so a single-entry
						// result becomes an empty list, which 4101 still shows.
						if (null != latestResourceList && latestResourceList.size() > 0) {
							latestResourceList.remove(0);
							handler.sendEmptyMessage(4101);
						} else {
							// On 4102 the handler starts loadResourceList, so an empty banner
							// result falls back to the resource list.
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
        // super.initData starts the first load only once, while the statistics below are logged on
        // every call.
        super.initData();
        StatisticsManager.getInstance().logChannelClick(activity, 3);
        StatisticsManager.getInstance().logChannelClick(activity, 3);
    }


}
