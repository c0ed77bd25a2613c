/*
 * Response bean extending BaseBean with a polychrome's info, read from "polyinfo", plus its
 * favourite id and review id.
 */
package com.melvenia.polychrome.bean.poly;

import com.melvenia.polychrome.bean.BaseBean;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 色环设置信息类
 * 
 */
public class PolySettingInfo extends BaseBean {
    
	@JsonProperty("polyinfo")
	public PolyInfo polyinfo;
	
	@JsonProperty("favid")
	public String favid;
	
	@JsonProperty("reviewid")
	public String reviewid;
	
}
