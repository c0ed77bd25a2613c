package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 视频 DIY 上传结果：code 为 "0" 表示成功
 */
@XStreamAlias("VedioDiyResult")
public class VedioDiyResult {

	@XStreamAlias("code")
	public String code;

	@XStreamAlias("text")
	public String text;

	@XStreamAlias("contentId")
	public String contentId;

	public String getCode() {
		return code;
	}

	public String getText() {
		return text;
	}

	public String getContentId() {
		return contentId;
	}
}
