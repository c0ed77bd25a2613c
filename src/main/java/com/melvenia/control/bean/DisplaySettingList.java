package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 来电展示设置列表
 */
@XStreamAlias("settingList")
public class DisplaySettingList {

	@XStreamImplicit(itemFieldName = "settingInfo")
	public ArrayList<DisplaySettingInfo> displaySettingInfoList;

	public ArrayList<DisplaySettingInfo> getDisplaySettingInfoList() {
		return displaySettingInfoList;
	}
}
