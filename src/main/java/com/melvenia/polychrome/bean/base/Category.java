package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 彩像分类
 */
@XStreamAlias("Category")
public class Category {

	@XStreamAlias("CategoryId")
	public String categoryId;

	@XStreamAlias("CategoryName")
	public String categoryName;

	@XStreamAlias("ThumbUrl")
	public String thumbUrl;

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}
}
