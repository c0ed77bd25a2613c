package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 合作方链接列表
 */
@XStreamAlias("corpLinkList")
public class CorpLinkList {

	@XStreamImplicit(itemFieldName = "corpLink")
	public ArrayList<String> corpLinkList;

	public ArrayList<String> getCorpLinkList() {
		return corpLinkList;
	}

	public void setCorpLinkList(ArrayList<String> corpLinkList) {
		this.corpLinkList = corpLinkList;
	}
}
