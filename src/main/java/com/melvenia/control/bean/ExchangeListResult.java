/*
 * Extends BaseBean with the ExchangeList of entries and the remaining amount, which is kept as an
 * unparsed string.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 查看积分返回实体
 *
 */
@XStreamAlias("ExchangeListResult")
public class ExchangeListResult extends BaseBean{

	@XStreamAlias("exchangeList")
	public ExchangeList exchangeList;
	@XStreamAlias("remainAmount")
	public String remainAmount;
}
