package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 客户端登记结果
 */
@XStreamAlias("ClientResult")
public class ClientResult {

	@XStreamAlias("code")
	public String code;

	@XStreamAlias("text")
	public String text;

	public String getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
