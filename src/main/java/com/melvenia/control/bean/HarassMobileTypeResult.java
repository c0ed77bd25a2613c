/*
 * Harassment type response extending BaseBean with a HarassTypeList.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 骚扰拦截类型查询解析类
 *
 */
@XStreamAlias("HarassMobileTypeResult")
public class HarassMobileTypeResult extends BaseBean {
	@XStreamAlias("harassTypeList")
	public HarassTypeList harassTypeList;
	
	/**
	 * An instance built with new starts with an empty list object, never null.
	 */
	public HarassMobileTypeResult() {
		harassTypeList = new HarassTypeList();
	}
}
