/*
 * Polychromes already set for display, read from "liblist" as PolyList entries.
 */
package com.melvenia.polychrome.bean.poly;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 已设置色环列表
 * 
 */
public class PolyShowList{
	
	
	@JsonProperty("liblist")
	public ArrayList<PolyList> polylist;

}
