package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 收到的赠送彩像列表
 */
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

	public String getRange() {
		return range;
	}

	public ArrayList<MyGiftCRS> getMyGiftCRSList() {
		return myGiftCRSList;
	}

}
