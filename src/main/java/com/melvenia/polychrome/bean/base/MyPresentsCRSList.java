package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 赠送出的彩像列表
 */
@XStreamAlias("MyPresentsCRSList")
public class MyPresentsCRSList {

	@XStreamAsAttribute
	@XStreamAlias("range")
	public String range;

	@XStreamAsAttribute
	@XStreamAlias("offset")
	public String offset;

	@XStreamImplicit(itemFieldName = "MyPresentCRS")
	public ArrayList<MyPresentCRS> myPresentCRSList;

	public String getRange() {
		return range;
	}

	public ArrayList<MyPresentCRS> getMyPresentCRSList() {
		return myPresentCRSList;
	}

}
