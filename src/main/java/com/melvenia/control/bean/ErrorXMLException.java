package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The server's error body, &lt;Error&gt;&lt;code/&gt;&lt;text/&gt;&lt;/Error&gt;, or an error the client
 * builds itself when no usable body came back.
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

	public void setText(String text) {
		this.text = text;
	}
}
