package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 彩印设置查询结果
 */
@XStreamAlias("CaiyinSettingResult")
public class CaiyinSettingResult extends BaseBean {

	@XStreamAlias("range")
	public String range;

	@XStreamAlias("caiyinSettingResourceList")
	public CaiyinSettingResourceList mCaiyinSettingResourceList;

	public String getRange() {
		return range;
	}

	public CaiyinSettingResourceList getmCaiyinSettingResourceList() {
		return mCaiyinSettingResourceList;
	}

}
