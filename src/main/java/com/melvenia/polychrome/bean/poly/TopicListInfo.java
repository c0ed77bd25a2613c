/*
 * One page of topics extending BaseBean: page and row counts as strings, and TopicInfo entries
 * under "topiclist".
 */
package com.melvenia.polychrome.bean.poly;

import com.melvenia.polychrome.bean.BaseBean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 色环主题列表 》类比类型
 * 
 */
public class TopicListInfo extends BaseBean {
	@JsonProperty(value = "pagesum")
	public String pagesum;

	@JsonProperty(value = "rowcount")
	public String rowcount;
	
	@JsonProperty(value = "topiclist")
	public ArrayList<TopicInfo> topiclist;


}
