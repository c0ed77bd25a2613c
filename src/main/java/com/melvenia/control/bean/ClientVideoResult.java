package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 视频查询结果
 */
@XStreamAlias("ClientVideoResult")
public class ClientVideoResult extends BaseBean {

	@XStreamAlias("range")
	public String range;

	@XStreamAlias("videoList")
	public VideoList videoList;

	public String getRange() {
		return range;
	}

	public VideoList getVideoList() {
		return videoList;
	}
}
