package com.melvenia.polychrome.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.polychrome.common.widget.ScollLoadGridView;
import com.melvenia.polychrome.common.widget.ScollLoadListView;
import com.melvenia.polychrome.ui.adapter.GalleryGridAdapter;
import com.melvenia.polychrome.ui.adapter.GalleryListAdapter;

import java.util.ArrayList;

/**
 * Fetches a page of GalleryActivity's recommended items and shows it on the main thread. After the
 * screen's first load it loads the topics and categories (loadData).
 */
class LoadRecommendProfilesTask implements Runnable {

	private final GalleryActivity activity;
	private final int offset;
	private final int count;

	LoadRecommendProfilesTask(GalleryActivity activity, int offset, int count) {
		this.activity = activity;
		this.offset = offset;
		this.count = count;
	}

	@Override
	public void run() {
		ArrayList<CRSProfile> page;
		try {
			page = activity.dataLoader.fetchRecommends(offset, count);
		} catch (Exception e) {
			page = null;
		}
		final ArrayList<CRSProfile> batch = page;
		activity.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				GalleryActivity a = activity;
				a.hideRecommendBar();
				boolean first = batch != null && a.recommendListAdapter == null;
				if (first) {
					a.recommendProfiles.addAll(batch);
					a.recommendListAdapter = new GalleryListAdapter(a, a.recommendProfiles);
					a.recommendGridAdapter = new GalleryGridAdapter(a, a.recommendProfiles);
				} else if (batch != null) {
					a.recommendListAdapter.addProfiles(batch);
				}
				show(a, batch, first, a.recommendRefreshLayout, a.recommendItemListener,
						a.recommendListView, a.recommendListAdapter, R.id.gallery_recommend_liebiao_listview,
						a.recommendGridView, a.recommendGridAdapter, R.id.gallery_recommend_haibao_listview);
				if (a.firstLoad) {
					a.firstLoad = false;
					a.loadData();
				}
			}
		});
	}

	/**
	 * Shows a page of one of GalleryActivity's lists: the first page sets the list's and the
	 * grid's adapters and paging, a later one counts in; a page that could not be had shows the
	 * refresh panel when nothing is shown yet, else the footers.
	 */
	static void show(GalleryActivity a, ArrayList<CRSProfile> batch, boolean first, View refreshLayout,
			AdapterView.OnItemClickListener listener, ScollLoadListView list, BaseAdapter listAdapter, int listId,
			ScollLoadGridView grid, BaseAdapter gridAdapter, int gridId) {
		if (batch == null) {
			if (listAdapter == null) {
				refreshLayout.setVisibility(View.VISIBLE);
			} else {
				list.handleFailure();
				grid.handleFailure();
			}
		} else if (first) {
			list.setTotalNum(listAdapter.getCount());
			list.setOnScrollListener(a, listId, a.pageSize);
			list.setAdapter(listAdapter);
			list.setOnItemClickListener(listener);
			grid.setTotalNum(gridAdapter.getCount(), batch.size());
			grid.setOnScrollListener(a, gridId, a.gridColumns, a.defaultColumns);
			grid.setAdapter(gridAdapter);
			grid.setOnItemClickListener(listener);
		} else {
			list.handleSuccess(listAdapter.getCount());
			grid.handleSuccess(gridAdapter.getCount(), batch.size());
			gridAdapter.notifyDataSetChanged();
		}
	}
}
