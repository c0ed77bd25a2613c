/*
 * XStream bean for one resource category, with a flag that selects text, film or audio, and its
 * MediaList.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Resource")
public class Resource {
	
	@XStreamAlias("categoryId")
	public String categoryId;
	
	/**
	 * 0文本；1电影；2音频
	 */
	@XStreamAlias("flag")
	public String flag;
	
	@XStreamAlias("flagName")
	public String flagName;
	
	@XStreamAlias("mediaList")
	public MediaList mediaList;
}
