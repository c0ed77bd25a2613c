package com.melvenia.polychrome.ui;

import com.melvenia.util.AppConfig;

/**
 * MyPolyChromeActivity's first load: shows the loading panel, then fetches today's recommended
 * items and, when logged in, the user's counts, each on its own thread.
 */
class InitDataTask implements Runnable {

	private final MyPolyChromeActivity activity;

	InitDataTask(MyPolyChromeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mainHandler.sendEmptyMessage(MainHandler.SHOW_LOADING);
		MyPolyChromeActivity.loadRecommends(activity);
		if (AppConfig.isLogin()) {
			MyPolyChromeActivity.loadCounts(activity);
		}
	}
}
