package com.melvenia.polychrome.bean.base;

import com.melvenia.polychrome.bean.MyGiftCRS;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/** A page of the user's items given to the user. */
@XStreamAlias("MyGiftsCRSList")
public class MyGiftsCRSList {

	@XStreamAsAttribute
	@XStreamAlias("range")
	public String range;

	@XStreamAsAttribute
	@XStreamAlias("offset")
	public String offset;

	@XStreamImplicit(itemFieldName = "MyGiftCRS")
	public ArrayList<MyGiftCRS> myGiftCRSList;

	public ArrayList<MyGiftCRS> getMyGiftCRSList() {
		return myGiftCRSList;
	}
}
