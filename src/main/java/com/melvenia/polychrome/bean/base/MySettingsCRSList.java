package com.melvenia.polychrome.bean.base;

import com.melvenia.control.bean.MySettingsCRS;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/** A page of the user's items set to show. */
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

	public ArrayList<MySettingsCRS> getMySettingsCRSList() {
		return mySettingsCRSList;
	}
}
