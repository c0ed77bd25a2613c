package com.melvenia.control.bean.pay;

import com.melvenia.control.bean.BaseBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 支付单状态：destStatus 为 "3" 表示已支付
 */
@XStreamAlias("PaymentStatusResult")
public class PaymentStatusResult extends BaseBean {

	@XStreamAlias("destStatus")
	public String destStatus;
}
