package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 彩像的评论列表
 */
@XStreamAlias("CommentsDetails")
public class CommentsDetails {

	@XStreamAsAttribute
	@XStreamAlias("range")
	public String range;

	@XStreamAsAttribute
	@XStreamAlias("offset")
	public String offset;

	@XStreamImplicit(itemFieldName = "Comment")
	public ArrayList<Comment> commentList;

	public ArrayList<Comment> getCommentList() {
		return commentList;
	}
}
