package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 号码列表
 */
@XStreamAlias("Buddies")
public class Buddies {

	@XStreamImplicit(itemFieldName = "Msisdn")
	public ArrayList<String> msisdnList;

	public ArrayList<String> getMsisdnList() {
		return msisdnList;
	}

	public void setMsisdnList(ArrayList<String> msisdnList) {
		this.msisdnList = msisdnList;
	}
}
