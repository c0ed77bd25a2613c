package com.melvenia.polychrome.ui;

/**
 * Loads PolyChromeMarketActivity's category tab from its first page again: when the tab is first
 * shown, or its refresh panel is tapped.
 */
class CategoryIconLoadTask implements Runnable {

	private final PolyChromeMarketActivity activity;

	CategoryIconLoadTask(PolyChromeMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new CategoryPageLoader(activity, 0, activity.pageSize).run();
	}
}
