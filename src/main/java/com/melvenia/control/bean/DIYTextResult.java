package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 文字 DIY 结果
 */
@XStreamAlias("DIYTextResult")
public class DIYTextResult extends BaseBean {

	@XStreamAlias("textDiy")
	public TextDiy textDiy;

	public TextDiy getTextDiy() {
		return textDiy;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultText() {
		return resultText;
	}
}
