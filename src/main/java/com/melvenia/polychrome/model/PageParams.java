package com.melvenia.polychrome.model;

/**
 * 分页参数：页号（从0开始）与每页条数
 */
public class PageParams {

	private int page;

	private int pageSize;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
