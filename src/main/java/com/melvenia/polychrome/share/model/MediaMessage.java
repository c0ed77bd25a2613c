package com.melvenia.polychrome.share.model;

/**
 * 发布到微博后的结果：content为返回的正文或错误说明，失败时thumbnail带错误码
 */
public class MediaMessage {
	public String content;
	private boolean shareable;
	private OperationResult2 thumbnail;

	public MediaMessage(boolean shareable, String content, OperationResult2 thumbnail) {
		this.shareable = shareable;
		this.content = content;
		this.thumbnail = thumbnail;
	}

	public boolean isShareable() {
		return shareable;
	}

	public OperationResult2 getThumbnail() {
		return thumbnail;
	}
}
