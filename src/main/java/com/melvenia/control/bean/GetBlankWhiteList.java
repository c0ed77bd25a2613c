package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 黑白名单查询结果
 */
@XStreamAlias("GetBlankWhiteList")
public class GetBlankWhiteList extends BaseBean {

	@XStreamAlias("listIsdn")
	public ListIsdn listIsdn;

	public ListIsdn getListIsdn() {
		return listIsdn;
	}
}
