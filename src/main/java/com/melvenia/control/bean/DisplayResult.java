package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 来电展示设置查询结果
 */
@XStreamAlias("DisplayResult")
public class DisplayResult {

	@XStreamAlias("settingList")
	public DisplaySettingList settingList;

	public DisplaySettingList getSettingList() {
		return settingList;
	}
}
