package com.melvenia.polychrome.widget.listview.listener;

/**
 * 列表滑到底部时请求下一页
 */
public interface LoadMoreListener {

	/**
	 * @param page     要加载的页码
	 * @param pageSize 每页条数
	 * @param tag      列表设置监听时给出的标识
	 */
	void onLoadMore(int page, int pageSize, int tag);

	/**
	 * 列表停在顶部
	 */
	void onScrolledToTop(int tag);

	/**
	 * 列表离开顶部
	 */
	void onScrolledAwayFromTop(int tag);
}
