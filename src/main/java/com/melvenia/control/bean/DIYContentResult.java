package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * DIY 文字查询结果
 */
@XStreamAlias("DIYContentResult")
public class DIYContentResult extends BaseBean {

	@XStreamAlias("range")
	public String range;

	@XStreamAlias("diyList")
	public DiyList diyList;

	public String getRange() {
		return range;
	}

	public DiyList getDiyList() {
		return diyList;
	}
}
