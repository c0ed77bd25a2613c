package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 彩印设置资源列表
 */
@XStreamAlias("caiyinSettingResourceList")
public class CaiyinSettingResourceList {

	@XStreamImplicit(itemFieldName = "caiyinSettingResource")
	public ArrayList<CaiyinSettingResource> caiyinSettingResourceList;

	public ArrayList<CaiyinSettingResource> getCaiyinSettingResourceList() {
		return caiyinSettingResourceList;
	}

}
