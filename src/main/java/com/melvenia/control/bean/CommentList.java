/*
 * XStream mapping for a CommentList element; each comment child, with no wrapper element, becomes
 * one Comment in commentList, in document order.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * 评论列表
 * @ClassName: CommentList
 *
 */
@XStreamAlias("CommentList")
public class CommentList {

	@XStreamImplicit(itemFieldName = "comment")
	public List<Comment> commentList;
}
