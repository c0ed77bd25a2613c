package com.melvenia.polychrome.ui;

/**
 * Loads PolyChromeMarketActivity's hot tab from its first page again: when the tab is first
 * shown, or its refresh panel is tapped.
 */
class HotIconLoadTask implements Runnable {

	private final PolyChromeMarketActivity activity;

	HotIconLoadTask(PolyChromeMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new HotPageLoader(activity, 0, activity.pageSize).run();
	}
}
