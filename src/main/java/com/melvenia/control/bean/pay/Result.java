package com.melvenia.control.bean.pay;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 支付 SDK 回调的支付结果：code 为 "200" 表示成功
 */
@XStreamAlias("Result")
public class Result {

	@XStreamAlias("code")
	public String code;

	@XStreamAlias("message")
	public String message;

	@XStreamAlias("transactionID")
	public String transactionID;
}
