package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 内容分类列表
 */
@XStreamAlias("CategoryList")
public class CategoryList {

	@XStreamImplicit(itemFieldName = "category")
	public ArrayList<Category> categoryList;

	public ArrayList<Category> getCategoryList() {
		return categoryList;
	}
}
