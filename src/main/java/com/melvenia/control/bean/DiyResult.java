package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * DIY 上传结果：code 为 "0" 表示成功，成功时带回生成的内容简介
 */
@XStreamAlias("DiyResult")
public class DiyResult {

	@XStreamAlias("code")
	public String code;

	@XStreamAlias("text")
	public String text;

	@XStreamAlias("crsProfile")
	public CRSProfile crsProfile;

	public String getCode() {
		return code;
	}

	public String getText() {
		return text;
	}

	public CRSProfile getCrsProfile() {
		return crsProfile;
	}
}
