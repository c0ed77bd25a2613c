/*
 * One page of polychrome types extending BaseBean: page and row counts as strings, with TypeInfo
 * entries under "typelist".
 */
package com.melvenia.polychrome.bean.poly;

import com.melvenia.polychrome.bean.BaseBean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 色环类型列表
 * 
 */
public class TypeListInfo extends BaseBean {
	@JsonProperty(value = "pagesum")
	public String pagesum;

	@JsonProperty(value = "rowcount")
	public String rowcount;
	
	@JsonProperty(value = "typelist")
	public ArrayList<TypeInfo> typelist;


}
