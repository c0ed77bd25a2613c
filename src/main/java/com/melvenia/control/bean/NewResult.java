package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 新接口的通用结果：resultCode 为 "0" 表示成功
 */
@XStreamAlias("NewResult")
public class NewResult extends BaseBean {

	public String getResultCode() {
		return resultCode;
	}

	public String getResultText() {
		return resultText;
	}
}
