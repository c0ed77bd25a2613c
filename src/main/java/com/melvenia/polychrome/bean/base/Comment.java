package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 一条评论
 */
@XStreamAlias("Comment")
public class Comment {

	@XStreamAlias("Msisdn")
	public String msisdn;

	@XStreamAlias("Content")
	public String content;

	@XStreamAlias("CommentDate")
	public String commentDate;

	public String getMsisdn() {
		return msisdn;
	}

	public String getContent() {
		return content;
	}

	public String getCommentDate() {
		return commentDate;
	}
}
