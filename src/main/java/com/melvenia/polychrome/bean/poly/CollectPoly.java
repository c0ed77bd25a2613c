/*
 * Jackson-mapped bean pairing a favourite record's id with the polychrome it refers to.
 */
package com.melvenia.polychrome.bean.poly;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 收藏的色环
 * 
 */
public class CollectPoly{
	
	@JsonProperty("favid")
	public String favid;
	
	@JsonProperty("polychrome")
	public PolyInfo mPolyInfo;

}
