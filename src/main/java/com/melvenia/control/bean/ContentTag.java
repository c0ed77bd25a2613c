package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 内容标签
 */
@XStreamAlias("contentTag")
public class ContentTag {

	@XStreamAlias("tagId")
	public String tagId;

	@XStreamAlias("tagName")
	public String tagName;

	public String getTagId() {
		return tagId;
	}

	public String getTagName() {
		return tagName;
	}
}
