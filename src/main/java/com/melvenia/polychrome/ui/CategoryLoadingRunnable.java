package com.melvenia.polychrome.ui;

/**
 * Posted as PolyChromeMarketActivity shows its category tab's loading panel: starts the panel's frame
 * animation, which cannot start before the page is drawn.
 */
class CategoryLoadingRunnable implements Runnable {

	private final PolyChromeMarketActivity activity;

	CategoryLoadingRunnable(PolyChromeMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.categoryAnimation != null) {
			activity.categoryAnimation.start();
		}
	}
}
