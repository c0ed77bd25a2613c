/*
 * Maps a buddies XML element to a list of MSISDN strings via XStream.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("buddies")
public class MsisdnList{
	/**
	 * Implicit collection: each string becomes a sibling msisdn element, with no wrapper element
	 * around the list.
	 */
	@XStreamImplicit(itemFieldName="msisdn")
	public List<String> msisdnlist;

	public List<String> getMsisdnlist() {
		return msisdnlist;
	}

	public void setMsisdnlist(List<String> msisdnlist) {
		this.msisdnlist = msisdnlist;
	}
}
