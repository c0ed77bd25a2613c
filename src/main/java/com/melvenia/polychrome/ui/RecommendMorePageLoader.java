package com.melvenia.polychrome.ui;

/** Fetches a later page of PolyChromeMarketActivity's recommended items, as the first one. */
class RecommendMorePageLoader extends RecommendPageLoader {

	RecommendMorePageLoader(PolyChromeMarketActivity activity, int offset, int pageSize) {
		super(activity, offset, pageSize);
	}
}
