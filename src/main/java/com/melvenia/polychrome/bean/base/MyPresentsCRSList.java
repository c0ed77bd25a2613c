package com.melvenia.polychrome.bean.base;

import com.melvenia.polychrome.bean.MyPresentCRS;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/** A page of the user's items given by the user. */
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

	public ArrayList<MyPresentCRS> getMyPresentCRSList() {
		return myPresentCRSList;
	}
}
