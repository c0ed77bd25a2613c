package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 盒子查询结果
 */
@XStreamAlias("BoxResult")
public class BoxResult extends BaseBean {

	@XStreamAlias("range")
	public String range;

	@XStreamAlias("boxList")
	public BoxList mBoxList;

	public String getRange() {
		return range;
	}

	public BoxList getmBoxList() {
		return mBoxList;
	}
}
