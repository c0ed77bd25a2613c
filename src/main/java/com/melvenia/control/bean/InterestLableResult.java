/*
 * Response carrying a LableList of interest labels on top of the BaseBean fields.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("InterestLableResult")
public class InterestLableResult extends BaseBean {
	
	@XStreamAlias("lableList")
	public LableList lableList;
	
	/**
	 * New instances get a wrapper whose inner list is still null.
	 */
	public InterestLableResult(){
		lableList = new LableList();
	}

}
