package com.melvenia.polychrome.callback;

/**
 * Asked by a scrolling list or grid for its next page.
 */
public interface OnLoadMoreListener {

	void onLoadMore(int currentPage, int pageSize, int pageOffset);
}
