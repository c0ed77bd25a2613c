package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 用户号码与访问令牌
 */
@XStreamAlias("UserTokenInfo")
public class UserTokenInfo {

	@XStreamAlias("msisdn")
	public String msisdn;

	@XStreamAlias("acessToken")
	public String acessToken;

	public String getMsisdn() {
		return msisdn;
	}

	public String getAcessToken() {
		return acessToken;
	}
}
