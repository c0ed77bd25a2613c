package com.melvenia.polychrome.share.model;

/**
 * 发布到微博后的结果：content为返回的正文或错误说明，失败时error带错误码
 */
public class MediaMessage {
	public String content;
	private boolean success;
	private OperationResult2 error;

	public MediaMessage(boolean success, String content, OperationResult2 error) {
		this.success = success;
		this.content = content;
		this.error = error;
	}

	public boolean isSuccess() {
		return success;
	}

	public OperationResult2 getError() {
		return error;
	}
}
