/*
 * Sign-in info response extending BaseBean: count, description, share texts and link, sign flag
 * and day count, all as strings.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GetUserSignInfo")
public class GetUserSignInfo extends BaseBean {
	@XStreamAlias("count")
	public String count;
	@XStreamAlias("description")
	public String description;
	@XStreamAlias("picUrl")
	public String picUrl;
	@XStreamAlias("content")
	public String content;
	@XStreamAlias("title")
	public String title;
	@XStreamAlias("linkAddr")
	public String linkAddr;
	@XStreamAlias("shareCount")
	public String shareCount;
	@XStreamAlias("isSign")
	public String isSign;
	@XStreamAlias("signDays")
	public String signDays;
	
	/**
	 * True for any non-empty count other than "0", for example "3"; null, empty and "0" give
	 * false. The string is not parsed, so "00" also gives true.
	 */
	public boolean hasCount(){
		return ((count!=null)&&(!count.equals("")) && (!count.equals("0")));
	}
}
