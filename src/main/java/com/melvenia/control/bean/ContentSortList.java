package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 内容分类列表
 */
@XStreamAlias("contentSortList")
public class ContentSortList {

	@XStreamImplicit(itemFieldName = "contentSort")
	public ArrayList<ContentSort> contentSortList;

	public ArrayList<ContentSort> getContentSortList() {
		return contentSortList;
	}
}
