package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 黑名单用户信息
 */
@XStreamAlias("BlackUserInfo")
public class BlackUserInfo extends BaseBean {

	@XStreamAlias("msisdn")
	public String msisdn;

	@XStreamAlias("isBlack")
	public String isBlack;
}
