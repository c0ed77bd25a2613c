package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 我的 DIY 视频查询结果
 */
@XStreamAlias("MyDiyVideoList")
public class MyDiyVideoList extends BaseBean {

	@XStreamAlias("range")
	public String range;

	@XStreamAlias("diyVideoList")
	public DiyVideoList diyVideoList;

	public String getRange() {
		return range;
	}

	public DiyVideoList getDiyVideoList() {
		return diyVideoList;
	}
}
