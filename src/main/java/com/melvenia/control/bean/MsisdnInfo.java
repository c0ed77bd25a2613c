package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 本机号码与访问令牌
 */
@XStreamAlias("MsisdnInfo")
public class MsisdnInfo {

	@XStreamAlias("msisdn")
	public String msisdn;

	@XStreamAlias("acessToken")
	public String acessToken;
}
