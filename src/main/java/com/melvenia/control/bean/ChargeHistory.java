package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 漫币获取记录
 */
@XStreamAlias("chargeHistory")
public class ChargeHistory {

	@XStreamAlias("chargeTime")
	public String chargeTime;

	@XStreamAlias("chargeCount")
	public String chargeCount;

	@XStreamAlias("chargeTypeName")
	public String chargeTypeName;
}
