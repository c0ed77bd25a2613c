/*
 * One page of favourites: page count and row count as strings, plus CollectPoly entries under
 * "favlist".
 */
package com.melvenia.polychrome.bean.poly;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 收藏色环列表
 * 
 */
public class PolyCollectList{
	
	@JsonProperty(value = "pagesum")
	public String pagesum;
	@JsonProperty(value = "rowcount")
	public String rowcount;
	@JsonProperty(value = "favlist")
	public ArrayList<CollectPoly> favlist;
}
