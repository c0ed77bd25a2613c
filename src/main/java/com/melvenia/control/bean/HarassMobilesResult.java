/*
 * Harassment number lookup response extending BaseBean, holding a MobileList.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 骚扰拦截查号返回解析类
 *
 */
@XStreamAlias("HarassMobilesResult")
public class HarassMobilesResult extends BaseBean {
	@XStreamAlias("mobileList")
	public MobileList mobileList;
	
	/**
	 * Built with new, mobileList starts as an empty MobileList rather than null.
	 */
	public HarassMobilesResult() {
		mobileList = new MobileList();
	}
}
