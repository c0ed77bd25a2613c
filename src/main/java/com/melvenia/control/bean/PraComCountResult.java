/*
 * XStream response bean with praise and comment counts, each split into total, seen and unseen.
 * Every count arrives as a string, so callers must parse it before doing arithmetic.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("PraComCountResult")
public class PraComCountResult extends BaseBean {

	//点赞总数
	@XStreamAlias("praAllCount")
	public String praAllCount;
	
	//已查看点赞数
	@XStreamAlias("praHaveSeeCount")
	public String praHaveSeeCount;
	
	//未查看点赞数
	@XStreamAlias("praNoSeeCount")
	public String praNoSeeCount;
	
	//评论总数
	@XStreamAlias("comAllCount")
	public String comAllCount;
	
	//已查看评论数
	@XStreamAlias("comHaveSeeCount")
	public String comHaveSeeCount;
	
	//未查看评论数
	@XStreamAlias("comNoSeeCount")
	public String comNoSeeCount;
	
}
