/*
 * Polychrome type from JSON: its type id, name and image, all kept as strings.
 */
package com.melvenia.polychrome.bean.poly;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 色环类型信息
 * 
 */
public class TypeInfo {
	
	
	@JsonProperty(value = "typeid")
	public String typeid;

	@JsonProperty(value = "name")
	public String name;

	@JsonProperty(value = "image")
	public String image;
}
