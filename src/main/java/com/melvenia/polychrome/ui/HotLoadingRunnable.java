package com.melvenia.polychrome.ui;

/**
 * Posted as PolyChromeMarketActivity shows its hot tab's loading panel: starts the panel's frame
 * animation, which cannot start before the page is drawn.
 */
class HotLoadingRunnable implements Runnable {

	private final PolyChromeMarketActivity activity;

	HotLoadingRunnable(PolyChromeMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.hotAnimation != null) {
			activity.hotAnimation.start();
		}
	}
}
