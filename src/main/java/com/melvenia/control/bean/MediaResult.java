package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 媒体地址
 */
@XStreamAlias("MediaResult")
public class MediaResult {

	@XStreamAlias("code")
	public String code;

	@XStreamAlias("url")
	public String url;
}
