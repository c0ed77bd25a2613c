/*
 * Jackson-mapped list of bought polychromes, read from the "liblist" key as PolyList entries.
 */
package com.melvenia.polychrome.bean.poly;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 已购买的色环
 * 
 */
public class PolyBuyList{
	
	
	@JsonProperty("liblist")
	public ArrayList<PolyList> polylist;

}
