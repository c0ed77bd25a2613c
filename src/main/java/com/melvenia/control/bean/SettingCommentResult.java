/*
 * XStream response bean adding a CommentList to BaseBean's fields.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("SettingCommentResult")
public class SettingCommentResult extends BaseBean{

	/**
	 * Starts as an empty CommentList when the bean is built with new.
	 */
	@XStreamAlias("commentList")
	public CommentList commentList = new CommentList();
	
}
