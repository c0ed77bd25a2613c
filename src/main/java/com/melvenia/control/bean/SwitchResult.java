package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 个性化内容开关：contentSwitch "0" 开，"1" 关；contentStatus 图像彩印是否开启 (true/false)
 */
@XStreamAlias("SwitchResult")
public class SwitchResult extends BaseBean {

	@XStreamAlias("contentSwitch")
	public String contentSwitch;

	@XStreamAlias("contentStatus")
	public Boolean contentStatus;

	public String getContentSwitch() {
		return contentSwitch;
	}

	public Boolean getContentStatus() {
		return contentStatus;
	}
}
