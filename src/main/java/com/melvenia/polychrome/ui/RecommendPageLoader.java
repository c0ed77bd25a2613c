package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.util.ApiResult;

import java.util.ArrayList;

/**
 * Fetches a page of PolyChromeMarketActivity's recommended items and hands it to the screen's
 * handler (null when the page could not be had).
 */
class RecommendPageLoader implements Runnable {

	final PolyChromeMarketActivity activity;
	final int offset;
	final int pageSize;

	RecommendPageLoader(PolyChromeMarketActivity activity, int offset, int pageSize) {
		this.activity = activity;
		this.offset = offset;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		activity.handler.obtainMessage(MarketHandler.RECOMMEND,
				batch(activity.marketBiz.getRecommendsCRSProfileList(offset, pageSize))).sendToTarget();
	}

	/** The reply's items, none for an empty reply, or null when no list came. */
	static ArrayList<CRSProfile> batch(ApiResult<CRSProfileList> result) {
		if (result == null || !result.isSuccess() || result.getData() == null) {
			return null;
		}
		ArrayList<CRSProfile> items = result.getData().getCrsProfileList();
		return items == null ? new ArrayList<CRSProfile>() : items;
	}
}
