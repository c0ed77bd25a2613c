package com.melvenia.polychrome.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.Category;
import com.melvenia.control.bean.Topic;
import com.melvenia.polychrome.common.widget.ScollLoadGridView;
import com.melvenia.polychrome.common.widget.ScollLoadListView;
import com.melvenia.polychrome.ui.adapter.CategoryGridAdapter;
import com.melvenia.polychrome.ui.adapter.CrsGridAdapter;
import com.melvenia.polychrome.ui.adapter.CrsListAdapter;
import com.melvenia.polychrome.ui.adapter.TopicAdapter;

import java.util.ArrayList;

/**
 * PolyChromeMarketActivity's main-thread end of its loads. A message's object is the loaded batch,
 * or null when it could not be had: a tab whose first page failed shows its refresh panel, a
 * later page's failure its lists' footers. The first batch of a tab makes its list and poster
 * adapters over one shared list; later ones are appended to it.
 */
class MarketHandler extends Handler {

	static final int TOPICS = 1;
	static final int RECOMMEND = 2;
	static final int CATEGORY = 3;
	static final int HOT = 4;
	/** Sent as the screen starts: load the topics. */
	static final int LOAD_TOPICS = 20;

	private final PolyChromeMarketActivity activity;

	MarketHandler(PolyChromeMarketActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		PolyChromeMarketActivity a = activity;
		switch (msg.what) {
		case LOAD_TOPICS:
			PolyChromeMarketActivity.loadTopics(a);
			break;
		case TOPICS:
			showTopics((ArrayList<Topic>) msg.obj);
			break;
		case RECOMMEND:
			PolyChromeMarketActivity.hideRecommendLoading(a);
			a.recommendItems = (ArrayList<CRSProfile>) msg.obj;
			if (a.recommendItems == null) {
				failed(a.recommendListAdapter == null, a.recommendRefreshLayout, a.recommendList, a.recommendGrid);
			} else if (a.recommendListAdapter == null) {
				a.recommendProfiles.addAll(a.recommendItems);
				a.recommendListAdapter = new CrsListAdapter(a, a.recommendProfiles, false, false);
				a.recommendGridAdapter = new CrsGridAdapter(a, a.recommendProfiles, false, a);
				firstPage(a.recommendProfiles.size(), a.recommendList, a.recommendListAdapter,
						R.id.polychrome_market_polychrome_liebiao_listview, a.recommendListItemListener,
						a.recommendGrid, a.recommendGridAdapter, R.id.polychrome_market_polychrome_haibao_listview,
						a.recommendItemListener);
				a.recommendLoaded = true;
			} else {
				a.recommendListAdapter.addProfiles(a.recommendItems);
				a.recommendList.handleSuccess(a.recommendListAdapter.getCount());
				a.recommendGrid.handleSuccess(a.recommendGridAdapter.getCount(), a.recommendItems.size());
				a.recommendGridAdapter.notifyDataSetChanged();
			}
			break;
		case HOT:
			PolyChromeMarketActivity.hideHotLoading(a);
			a.hotItems = (ArrayList<CRSProfile>) msg.obj;
			if (a.hotItems == null) {
				failed(a.hotListAdapter == null, a.hotRefreshLayout, a.hotList, a.hotGrid);
			} else if (a.hotListAdapter == null) {
				a.hotProfiles.addAll(a.hotItems);
				a.hotListAdapter = new CrsListAdapter(a, a.hotProfiles, false, true);
				a.hotGridAdapter = new CrsGridAdapter(a, a.hotProfiles, true, a);
				firstPage(a.hotProfiles.size(), a.hotList, a.hotListAdapter,
						R.id.polychrome_market_polychrome_host_list_imageview, a.hotItemListener,
						a.hotGrid, a.hotGridAdapter, R.id.polychrome_market_polychrome_host_haibao_list, a.hotItemListener);
			} else {
				a.hotListAdapter.addProfiles(a.hotItems);
				a.hotList.handleSuccess(a.hotListAdapter.getCount());
				a.hotGrid.handleSuccess(a.hotGridAdapter.getCount(), a.hotItems.size());
				a.hotGridAdapter.notifyDataSetChanged();
			}
			break;
		case CATEGORY:
			PolyChromeMarketActivity.hideCategoryLoading(a);
			ArrayList<Category> batch = (ArrayList<Category>) msg.obj;
			if (batch == null) {
				failed(a.bookTypeAdapter == null, a.categoryRefreshLayout, a.categoryList, a.categoryGrid);
				break;
			}
			a.categoryItems = batch;
			a.categories.addAll(batch);
			if (a.bookTypeAdapter == null) {
				a.bookTypeAdapter = new CategoryGridAdapter(a, a.categories);
				firstPage(a.categories.size(), a.categoryList, a.bookTypeAdapter,
						R.id.polychrome_market_polychrome_category_listview, a.categoryItemListener,
						a.categoryGrid, a.bookTypeAdapter, R.id.polychrome_market_polychrome_category_imageview,
						a.categoryItemListener);
			} else {
				a.bookTypeAdapter.notifyDataSetChanged();
				a.categoryList.handleSuccess(a.categories.size());
				a.categoryGrid.handleSuccess(a.categories.size(), batch.size());
			}
			break;
		default:
			break;
		}
	}

	private void showTopics(ArrayList<Topic> topics) {
		PolyChromeMarketActivity a = activity;
		if (topics == null || topics.isEmpty()) {
			return;
		}
		a.topics = topics;
		a.topicAdapter = new TopicAdapter(a, topics);
		a.galleryView.setAdapter(a.topicAdapter);
		a.galleryView.setOnItemClickListener(a.categoryItemListener);
		PolyChromeMarketActivity.createIndicators(a, topics.size());
		a.galleryLoaded = true;
		a.startGalleryRotation();
	}

	private void failed(boolean firstPage, View refreshLayout, ScollLoadListView list, ScollLoadGridView grid) {
		if (firstPage) {
			refreshLayout.setVisibility(View.VISIBLE);
		} else {
			list.handleFailure();
			grid.handleFailure();
		}
	}

	private void firstPage(int items, ScollLoadListView list, android.widget.ListAdapter listAdapter, int listId,
			android.widget.AdapterView.OnItemClickListener listListener, ScollLoadGridView grid,
			android.widget.ListAdapter gridAdapter, int gridId, android.widget.AdapterView.OnItemClickListener gridListener) {
		PolyChromeMarketActivity a = activity;
		list.setTotalNum(listAdapter.getCount());
		list.setOnScrollListener(a, listId, a.pageSize);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(listListener);
		grid.setTotalNum(gridAdapter.getCount(), items);
		grid.setOnScrollListener(a, gridId, a.listColumns, a.galleryColumns);
		grid.setAdapter(gridAdapter);
		grid.setOnItemClickListener(gridListener);
	}
}
