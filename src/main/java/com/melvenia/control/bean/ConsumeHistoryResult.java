package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 消费记录查询结果
 */
@XStreamAlias("ConsumeHistoryResult")
public class ConsumeHistoryResult extends BaseBean {

	@XStreamAlias("consumeHistoryList")
	public ConsumeHistoryList consumeHistoryList;

	public ConsumeHistoryList getConsumeHistoryList() {
		return consumeHistoryList;
	}
}
