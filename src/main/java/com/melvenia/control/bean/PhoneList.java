package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 号码列表
 */
@XStreamAlias("Buddies")
public class PhoneList {

	@XStreamImplicit(itemFieldName = "Msisdn")
	public ArrayList<String> msisdnlist;

	public ArrayList<String> getMsisdnlist() {
		return msisdnlist;
	}

	public void setMsisdnlist(ArrayList<String> msisdnlist) {
		this.msisdnlist = msisdnlist;
	}
}
