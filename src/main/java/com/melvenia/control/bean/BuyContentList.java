package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 已购文字列表
 */
@XStreamAlias("buyContentList")
public class BuyContentList {

	@XStreamImplicit(itemFieldName = "buyContent")
	public ArrayList<BuyContent> buyContentList;
}
