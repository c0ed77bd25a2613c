package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 专题视频查询结果
 */
@XStreamAlias("TopicVideoResult")
public class TopicVideoResult extends BaseBean {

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
