package com.melvenia.control.bean.pay;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 服务端生成的支付请求，补上聚合参数 idEXT 并签名后交给支付 SDK
 */
@XStreamAlias("Request")
public class Request {

	@XStreamAlias("idEXT")
	public String idEXT;

	@XStreamAlias("sign")
	public String sign;
}
