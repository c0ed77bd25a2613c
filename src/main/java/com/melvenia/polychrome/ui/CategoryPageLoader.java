package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.Category;
import com.melvenia.control.bean.CategoryList;
import com.melvenia.util.ApiResult;

import java.util.ArrayList;

/**
 * Fetches a page of PolyChromeMarketActivity's top-level categories and hands it to the screen's
 * handler (null when the page could not be had).
 */
class CategoryPageLoader implements Runnable {

	private final PolyChromeMarketActivity activity;
	private final int offset;
	private final int pageSize;

	CategoryPageLoader(PolyChromeMarketActivity activity, int offset, int pageSize) {
		this.activity = activity;
		this.offset = offset;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		ApiResult<CategoryList> result = activity.marketBiz.getCategoryList("", offset, pageSize);
		ArrayList<Category> batch = null;
		if (result != null && result.isSuccess() && result.getData() != null) {
			batch = result.getData().getCategoryList();
			if (batch == null) {
				batch = new ArrayList<Category>();
			}
		}
		activity.handler.obtainMessage(MarketHandler.CATEGORY, batch).sendToTarget();
	}
}
