package com.melvenia.polychrome.share.model;

/**
 * 分享操作的结果：错误码与说明
 */
public class OperationResult2 {
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
