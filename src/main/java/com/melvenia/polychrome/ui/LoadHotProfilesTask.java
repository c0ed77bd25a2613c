package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.polychrome.ui.adapter.GalleryGridAdapter;
import com.melvenia.polychrome.ui.adapter.GalleryListAdapter;

import java.util.ArrayList;

/** Fetches a page of GalleryActivity's hot items and shows it on the main thread. */
class LoadHotProfilesTask implements Runnable {

	private final GalleryActivity activity;
	private final int offset;
	private final int count;

	LoadHotProfilesTask(GalleryActivity activity, int offset, int count) {
		this.activity = activity;
		this.offset = offset;
		this.count = count;
	}

	@Override
	public void run() {
		ArrayList<CRSProfile> page;
		try {
			page = activity.dataLoader.fetchHots(offset, count);
		} catch (Exception e) {
			page = null;
		}
		final ArrayList<CRSProfile> batch = page;
		activity.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				GalleryActivity a = activity;
				a.hideHotBar();
				boolean first = batch != null && a.hotListAdapter == null;
				if (first) {
					a.hotProfiles.addAll(batch);
					a.hotListAdapter = new GalleryListAdapter(a, a.hotProfiles);
					a.hotGridAdapter = new GalleryGridAdapter(a, a.hotProfiles);
				} else if (batch != null) {
					a.hotListAdapter.addProfiles(batch);
				}
				LoadRecommendProfilesTask.show(a, batch, first, a.hotRefreshLayout, a.hotItemListener,
						a.hotListView, a.hotListAdapter, R.id.gallery_hot_liebiao_listview,
						a.hotGridView, a.hotGridAdapter, R.id.gallery_hot_haibao_listview);
			}
		});
	}
}
