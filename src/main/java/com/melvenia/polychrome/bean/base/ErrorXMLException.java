package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 服务端的错误应答 &lt;Error&gt;&lt;code/&gt;&lt;text/&gt;&lt;/Error&gt;
 */
@XStreamAlias("Error")
public class ErrorXMLException {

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
