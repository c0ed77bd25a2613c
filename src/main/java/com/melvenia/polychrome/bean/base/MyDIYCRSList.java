package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 我的 DIY 彩像列表
 */
@XStreamAlias("MyDIYCRSList")
public class MyDIYCRSList {

	@XStreamAsAttribute
	@XStreamAlias("range")
	public String range;

	@XStreamAsAttribute
	@XStreamAlias("offset")
	public String offset;

	@XStreamImplicit(itemFieldName = "MyDIYCRS")
	public ArrayList<MyDIYCRS> myDIYCRSList;

	public String getRange() {
		return range;
	}

	public ArrayList<MyDIYCRS> getMyDIYCRSList() {
		return myDIYCRSList;
	}

}
