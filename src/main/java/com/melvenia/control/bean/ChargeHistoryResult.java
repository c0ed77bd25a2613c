package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 漫币获取记录查询结果
 */
@XStreamAlias("ChargeHistoryResult")
public class ChargeHistoryResult extends BaseBean {

	@XStreamAlias("chargeHistoryList")
	public ChargeHistoryList chargeHistoryList;
}
