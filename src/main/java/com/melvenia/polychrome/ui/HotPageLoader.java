package com.melvenia.polychrome.ui;

/** Fetches a page of PolyChromeMarketActivity's hot items and hands it to the screen's handler. */
class HotPageLoader implements Runnable {

	private final PolyChromeMarketActivity activity;
	private final int offset;
	private final int pageSize;

	HotPageLoader(PolyChromeMarketActivity activity, int offset, int pageSize) {
		this.activity = activity;
		this.offset = offset;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(MarketHandler.HOT,
				RecommendPageLoader.batch(activity.marketBiz.getHotsCRSProfileList(offset, pageSize))).sendToTarget();
	}
}
