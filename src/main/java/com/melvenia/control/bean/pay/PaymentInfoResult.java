package com.melvenia.control.bean.pay;

import com.melvenia.control.bean.BaseBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 创建支付订单的结果：resultCode 为 "0" 时带回支付单号
 */
@XStreamAlias("PaymentInfoResult")
public class PaymentInfoResult extends BaseBean {

	@XStreamAlias("paymentID")
	public String paymentID;
}
