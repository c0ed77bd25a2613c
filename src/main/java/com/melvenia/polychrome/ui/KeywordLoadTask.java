package com.melvenia.polychrome.ui;

import java.util.ArrayList;

/** The words most searched for, for GallerySearchActivity's cloud; without them it keeps its own. */
class KeywordLoadTask implements Runnable {

	private final GallerySearchActivity activity;

	KeywordLoadTask(GallerySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList<String> words = null;
		try {
			words = activity.searchHelper.fetchHotKeywords();
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.uiHandler.obtainMessage(SearchHandler.KEYWORDS, words).sendToTarget();
	}
}
