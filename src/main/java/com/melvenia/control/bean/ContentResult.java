package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 文字内容查询结果
 */
@XStreamAlias("ContentResult")
public class ContentResult extends BaseBean {

	@XStreamAlias("range")
	public String range;

	@XStreamAlias("contentList")
	public ContentList contentList;

	public String getRange() {
		return range;
	}

	public ContentList getContentList() {
		return contentList;
	}
}
