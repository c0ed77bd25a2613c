package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 收藏的彩像列表
 */
@XStreamAlias("MyFavoriteCRSList")
public class MyFavoriteCRSList {

	@XStreamAsAttribute
	@XStreamAlias("range")
	public String range;

	@XStreamAsAttribute
	@XStreamAlias("offset")
	public String offset;

	@XStreamImplicit(itemFieldName = "MyFavoriteCRS")
	public ArrayList<MyFavoriteCRS> myFavoriteCRSList;

	public String getRange() {
		return range;
	}

	public ArrayList<MyFavoriteCRS> getMyFavoriteCRSList() {
		return myFavoriteCRSList;
	}

}
