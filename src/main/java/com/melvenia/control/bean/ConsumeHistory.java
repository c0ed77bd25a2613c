package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 积分/漫币消费记录
 */
@XStreamAlias("consumeHistory")
public class ConsumeHistory {

	@XStreamAlias("consumeDate")
	public String consumeDate;

	@XStreamAlias("consumeCount")
	public String consumeCount;

	@XStreamAlias("consumeTypeName")
	public String consumeTypeName;

	public String getConsumeDate() {
		return consumeDate;
	}

	public String getConsumeTypeName() {
		return consumeTypeName;
	}
}
