/*
 * Video tab of the library, which fetches category "1" into a VideoListAdapter and opens
 * CaiyinLibraryImageMoreActivity with mType 3 for any tapped entry. loadBannerList drops the first
 * entry of a non-empty result and hands it over by 4101, or falls back by 4102 to
 * loadResourceList. loadResourceList sends 4099 when entries remain and 4100 otherwise. Both
 * fetches run on new threads that touch no views.
 */
package com.melvenia.polychrome.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.control.bean.GetResourceListResult;
import com.melvenia.control.bean.Resource;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.CaiyinLibraryImageMoreActivity;
import com.melvenia.polychrome.ui.adapter.ResourceAdapter;
import com.melvenia.polychrome.ui.adapter.VideoListAdapter;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.widget.listview.PullDownListView;

public class CaiYinLibraryVideoFragment1 extends CaiYinLibraryBaseFragment1 {
	@Override
	public void setupAdapter() {
		adapter = new VideoListAdapter(activity, handler);
		adapter.setListener(new ResourceAdapter.PositionListener() {

			@Override
			public void onPosition(int position) {
				// Flag is never checked here, so every entry opens the detail screen with mType 3.
				// position must be a valid index.
				if (resourceList != null && resourceList.size() > 0) {

					Resource resource = resourceList.get(position);

					Intent intent = new Intent();
					Bundle bundle = new Bundle();

					bundle.putString("id", resource.categoryId);
					bundle.putString("title",resource.flagName);
					bundle.putString("flag", resource.flag);
					bundle.putInt("mType", 3);
					intent.putExtras(bundle);
					intent.setClass(activity, CaiyinLibraryImageMoreActivity.class);
					activity.startActivity(intent);
				}

			}
		});
		listView.setAdapter(adapter);
		listView.updateTotals(adapter.getCount(), resourceCount);
		listView
				.setOnPulldownRefreshListener(new PullDownListView.OnPulldownRefreshListener() {
					@Override
					public void onRefresh() {

						// A pull-down fetches only the resource list, and the banner result stays
						// as it was.
						reloadResources();

					}
				});
	}

	@Override
	public void loadResourceList() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// The second argument false selects the resource fetch, while loadBannerList
				// passes true for the same category.
				CaiYinMarketBiz biz = new CaiYinMarketBiz(activity);
				ResultUtil<GetResourceListResult> result = biz.getResourceList(
						"1", false);
				if (null != result && result.isSuccessed()) {
					if (null != resourceList) {
						resourceList.removeAll(resourceList);
					}

					GetResourceListResult resourceListResult = result.getAttachObj();
					if (null != resourceListResult && null != resourceListResult.resourceList) {
						resourceList = resourceListResult.resourceList.resourceList;
						// This is counted before the first entry may be dropped: 3 fetched entries
						// with an empty leading "0" entry give resourceCount 3 and a list of 2.
						resourceCount = resourceList.size();
					}
					if (null != resourceList && resourceList.size() > 0) {

						if (null != resourceList && resourceList.size() > 0) {

							Resource resource = resourceList.get(0);
							if (null != resource) {

								// The first entry is removed only when its flag is "0" and its
								// media list exists but holds nothing.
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
					// A failed request and an empty list both lead to 4100, which may show the
					// refresh view.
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
						"1", true);
				if (null != result && result.isSuccessed()) {
					if (null != latestResourceList) {
						latestResourceList.removeAll(latestResourceList);
					}
					GetResourceListResult resourceListResult = result.getAttachObj();
					if (null != resourceListResult && null != resourceListResult.resourceList) {
						latestResourceList = resourceListResult.resourceList.resourceList;
						if (null != latestResourceList && latestResourceList.size() > 0) {
							// 4 entries leave 3 for 4101, while 1 entry leaves an empty list that
							// 4101 still applies.
							latestResourceList.remove(0);
							handler.sendEmptyMessage(4101);
						} else {
							// An empty banner result sends 4102, which starts loadResourceList.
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
        // The base call starts the first load only while firstLoad is still true.
        super.initData();
        StatisticsManager.getInstance().logChannelClick(activity,2);
        StatisticsManager.getInstance().logChannelClick(activity,2);
    }

}
