package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.polychrome.ui.adapter.GalleryGridAdapter;
import com.melvenia.polychrome.ui.adapter.GalleryListAdapter;

import java.util.ArrayList;

/** Fetches a page of GalleryActivity's items of the chosen category and shows it on the main thread. */
class LoadTypeProfilesTask implements Runnable {

	private final GalleryActivity activity;
	private final String type;
	private final int offset;
	private final int count;

	LoadTypeProfilesTask(GalleryActivity activity, String type, int offset, int count) {
		this.activity = activity;
		this.type = type;
		this.offset = offset;
		this.count = count;
	}

	@Override
	public void run() {
		ArrayList<CRSProfile> page;
		try {
			page = activity.dataLoader.fetchCategoryProfiles(type, offset, count);
		} catch (Exception e) {
			page = null;
		}
		final ArrayList<CRSProfile> batch = page;
		activity.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				GalleryActivity a = activity;
				a.hideTypeBar();
				boolean first = batch != null && a.typeListAdapter == null;
				if (first) {
					a.typeProfiles.addAll(batch);
					a.typeListAdapter = new GalleryListAdapter(a, a.typeProfiles);
					a.typeGridAdapter = new GalleryGridAdapter(a, a.typeProfiles);
				} else if (batch != null) {
					a.typeListAdapter.addProfiles(batch);
				}
				LoadRecommendProfilesTask.show(a, batch, first, a.typeRefreshLayout, a.typeItemListener,
						a.typeListView, a.typeListAdapter, R.id.gallery_type_liebiao_listview,
						a.typeGridView, a.typeGridAdapter, R.id.gallery_type_haibao_listview);
			}
		});
	}
}
