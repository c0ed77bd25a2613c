/*
 * Wraps a WebView load failure as a checked Throwable holding the message, the error code and the
 * failing URL, which is kept in description.
 */
package com.melvenia.polychrome.share.webview;

public class WeiboAuthException extends Throwable {

	private static final long serialVersionUID = 1L;

	private int errorCode;
	private String description;

	public WeiboAuthException(String detailMessage, int errorCode, String failingUrl) {
		super(detailMessage);
		this.errorCode = errorCode;
		this.description = failingUrl;
	}

}
