package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 我的彩像设置列表
 */
@XStreamAlias("MySettingsCRSList")
public class MySettingsCRSList {

	@XStreamAsAttribute
	@XStreamAlias("range")
	public String range;

	@XStreamAsAttribute
	@XStreamAlias("offset")
	public String offset;

	@XStreamImplicit(itemFieldName = "MySettingsCRS")
	public ArrayList<MySettingsCRS> mySettingsCRSList;

	public String getRange() {
		return range;
	}

	public ArrayList<MySettingsCRS> getMySettingsCRSList() {
		return mySettingsCRSList;
	}

}
