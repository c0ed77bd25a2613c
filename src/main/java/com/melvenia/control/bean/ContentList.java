package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 文字内容列表
 */
@XStreamAlias("contentList")
public class ContentList {

	@XStreamImplicit(itemFieldName = "content")
	public ArrayList<Content> contentList;

	public ArrayList<Content> getContentList() {
		return contentList;
	}
}
