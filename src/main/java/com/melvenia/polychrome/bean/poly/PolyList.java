/*
 * One subscribed polychrome entry: its subscription id, the PolyInfo itself, and its ShowInfo list
 * read from "shows".
 */
package com.melvenia.polychrome.bean.poly;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 我的色环列表
 * 
 */
public class PolyList{
	
	@JsonProperty("subscribeid")
	public String subscribeid;
	@JsonProperty("polychrome")
	public PolyInfo polychrome;
	@JsonProperty("shows")
	public ArrayList<ShowInfo> showlist;
}
