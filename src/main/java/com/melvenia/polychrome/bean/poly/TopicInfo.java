/*
 * Polychrome topic from JSON: its topic id, name and image, all kept as strings.
 */
package com.melvenia.polychrome.bean.poly;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 色环主题信息
 * 
 */
public class TopicInfo {
	
	
	@JsonProperty(value = "topicid")
	public String topicid;

	@JsonProperty(value = "name")
	public String name;

	@JsonProperty(value = "image")
	public String image;
}
