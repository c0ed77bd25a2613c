package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 内容分类
 */
@XStreamAlias("category")
public class Category {

	@XStreamAlias("categoryId")
	public String categoryId;

	@XStreamAlias("categoryName")
	public String categoryName;

	@XStreamAlias("categoryType")
	public String categoryType;

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCategoryType() {
		return categoryType;
	}
}
