/*
 * Holds the text of an SMS list entry and the label of its send button. Unlike the other beans
 * here, it has no XStream annotations and its fields are private.
 */
package com.melvenia.polychrome.bean;

/**
 * @功能描述 短信列表内容
 */
public class SMSListContent {
	public SMSListContent() {
	}

	private String contentText;
	private String sendButtonText;

	public String getContentText() {
		return contentText;
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}

	/**
	 * Tools that go by accessor names see this property as sendBottonText.
	 */
	public String getSendBottonText() {
		return sendButtonText;
	}

	public void setSendBottonText(String sendButtonText) {
		this.sendButtonText = sendButtonText;
	}
}
