/*
 * One page of polychromes: page and row counts as strings, plus PolyInfo entries under "polylist".
 */
package com.melvenia.polychrome.bean.poly;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 色环列表
 * 
 */
public class PolyListInfo{
	
	
	@JsonProperty("pagesum")
	public String pagesum;
	@JsonProperty("rowcount")
	public String rowcount;
	@JsonProperty("polylist")
	public ArrayList<PolyInfo> polylist;
}
