package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 已购彩像列表
 */
@XStreamAlias("MyPaidsCRSList")
public class MyPaidsCRSList {

	@XStreamAsAttribute
	@XStreamAlias("range")
	public String range;

	@XStreamAsAttribute
	@XStreamAlias("offset")
	public String offset;

	@XStreamImplicit(itemFieldName = "MyPaidCRS")
	public ArrayList<MyPaidCRS> myPaidCRSList;

	public String getRange() {
		return range;
	}

	public ArrayList<MyPaidCRS> getMyPaidCRSList() {
		return myPaidCRSList;
	}

}
