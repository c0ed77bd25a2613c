package com.melvenia.polychrome.ui;

/**
 * Loads PolyChromeMarketActivity's recommend tab from its first page again: when the tab is first
 * shown, or its refresh panel is tapped.
 */
class RecommendIconLoadTask implements Runnable {

	private final PolyChromeMarketActivity activity;

	RecommendIconLoadTask(PolyChromeMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new RecommendPageLoader(activity, 0, activity.pageSize).run();
	}
}
