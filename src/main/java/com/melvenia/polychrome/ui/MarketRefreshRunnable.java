package com.melvenia.polychrome.ui;

/**
 * Turns PolyChromeMarketActivity's topic gallery on by one, with its indicator, every few
 * seconds while the screen lives.
 */
class MarketRefreshRunnable implements Runnable {

	static final long INTERVAL = 5000;

	private final PolyChromeMarketActivity activity;

	MarketRefreshRunnable(PolyChromeMarketActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PolyChromeMarketActivity a = activity;
		if (a.isFinishing() || a.topicAdapter == null || a.topics.isEmpty()) {
			return;
		}
		a.galleryView.setSelection(a.galleryPosition);
		int count = a.topics.size();
		if (a.pageIndicators != null && a.pageIndicators.length == count) {
			a.pageIndicators[a.galleryPosition % count].setChecked(true);
		}
		a.galleryPosition++;
		a.handler.postDelayed(this, INTERVAL);
	}
}
