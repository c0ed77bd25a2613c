package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.CRSProfile;

import java.util.ArrayList;

/** One page of GallerySearchActivity's results for its keyword, from item index on. */
class SearchPageTask implements Runnable {

	private final GallerySearchActivity activity;
	private final int index;
	private final int size;

	SearchPageTask(GallerySearchActivity activity, int index, int size) {
		this.activity = activity;
		this.index = index;
		this.size = size;
	}

	@Override
	public void run() {
		try {
			ArrayList<CRSProfile> page = activity.searchHelper.search(activity.keyword, index, size);
			activity.uiHandler.obtainMessage(SearchHandler.RESULTS, page).sendToTarget();
		} catch (Exception e) {
			activity.uiHandler.obtainMessage(SearchHandler.FAILED, e.getMessage()).sendToTarget();
		}
	}
}
