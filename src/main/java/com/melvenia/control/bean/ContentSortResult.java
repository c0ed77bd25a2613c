package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 内容分类查询结果
 */
@XStreamAlias("ContentSortResult")
public class ContentSortResult extends BaseBean {

	@XStreamAlias("contentSortList")
	public ContentSortList mContentSortTypeList;

	public ContentSortList getmContentSortTypeList() {
		return mContentSortTypeList;
	}
}
