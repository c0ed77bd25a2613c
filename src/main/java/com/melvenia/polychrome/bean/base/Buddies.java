package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/** A page of the numbers an item is set to show for. */
@XStreamAlias("Buddies")
public class Buddies {

	@XStreamAsAttribute
	@XStreamAlias("range")
	public String range;

	@XStreamAsAttribute
	@XStreamAlias("offset")
	public String offset;

	@XStreamImplicit(itemFieldName = "msisdn")
	public ArrayList<String> msisdnList;

	public ArrayList<String> getMsisdnList() {
		return msisdnList;
	}
}
