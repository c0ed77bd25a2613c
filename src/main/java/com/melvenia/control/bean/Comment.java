/*
 * Maps one Comment element onto five text fields by their aliases; commentTime stays the raw
 * string from the XML and is never parsed into a date.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 评论实体类
 */

@XStreamAlias("Comment")
public class Comment {
	/**
	 * Comment ID
	 */
	@XStreamAlias("commentId")
	public String commentId;
	/**
	 * Comment创建日期
	 */
	@XStreamAlias("commentTime")
	public String commentTime;
	/**
	 * Comment内容
	 */
	@XStreamAlias("commentContent")
	public String commentContent;
	
	@XStreamAlias("commentName")
	public String commentName;
	
	@XStreamAlias("commentPortrait")
	public String commentPortrait;
}
