package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 联系人操作结果：code 为 "0" 表示成功，text 为说明
 */
@XStreamAlias("ContactResult")
public class ContactResult {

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

	public void setCode(String code) {
		this.code = code;
	}

	public void setText(String text) {
		this.text = text;
	}
}
