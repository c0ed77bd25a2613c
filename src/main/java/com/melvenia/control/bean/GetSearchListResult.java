/*
 * Search response extending BaseBean with a count, error-correction text, a SearchList and a
 * string flag.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GetSearchListResult")
public class GetSearchListResult extends BaseBean {
	@XStreamAlias("isHaveSearch")
	public String isHaveSearch;
	@XStreamAlias("errorCorrect")
	public String errorCorrect;
	@XStreamAlias("count")
	public String count;
	@XStreamAlias("searchList")
	public SearchList searchList;
	
	/**
	 * True only for exactly "1"; null, empty or any other value gives false.
	 */
	public boolean hasSearch(){
		return ((isHaveSearch!=null) && (!isHaveSearch.equals("")) && (isHaveSearch.equals("1")));
	}
	
}
