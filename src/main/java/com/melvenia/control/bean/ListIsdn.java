package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 号码列表
 */
@XStreamAlias("listIsdn")
public class ListIsdn {

	@XStreamImplicit(itemFieldName = "isdn")
	public ArrayList<String> list;

	public ArrayList<String> getList() {
		return list;
	}
}
