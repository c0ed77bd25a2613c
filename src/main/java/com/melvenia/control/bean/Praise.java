/*
 * XStream bean for one praise entry. It maps four string fields, the mobile, name, portrait and
 * sign of the person who praised, to child elements of a Praise element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Praise")
public class Praise {
	//点赞人mobile
	@XStreamAlias("praiseMobile")
	public String praiseMobile;
	//点赞人群昵称
	@XStreamAlias("praiseName")
	public String praiseName;
	//点赞人群头像
	@XStreamAlias("praisePortrait")
	public String praisePortrait;
	//点赞人群签名
	@XStreamAlias("praiseSign")
	public String praiseSign;
}
