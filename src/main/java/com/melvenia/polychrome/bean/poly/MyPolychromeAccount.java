/*
 * Counts for the main page, read from JSON as strings; the keys show, subscribe, diy and fav map
 * to differently named fields.
 */
package com.melvenia.polychrome.bean.poly;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 主页面统计数据
 * 
 */
public class MyPolychromeAccount{
	
	
    @JsonProperty(value = "show")
    public String currentAccount;
	
    @JsonProperty(value = "subscribe")
    public String polychromeAccount;
	
    @JsonProperty(value = "diy")
    public String diyAccount;
	
	@JsonProperty(value = "fav")
    public String collectAccount;
}
