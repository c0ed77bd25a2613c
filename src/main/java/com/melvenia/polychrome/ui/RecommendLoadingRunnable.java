package com.melvenia.polychrome.ui;

/**
 * Posted as PolyChromeMarketActivity shows its recommend tab's loading panel: starts the panel's frame
 * animation, which cannot start before the page is drawn.
 */
class RecommendLoadingRunnable implements Runnable {

	private final PolyChromeMarketActivity activity;

	RecommendLoadingRunnable(PolyChromeMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.recommendAnimation != null) {
			activity.recommendAnimation.start();
		}
	}
}
