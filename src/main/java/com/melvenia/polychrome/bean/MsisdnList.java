/*
 * Maps a buddies element that holds repeated msisdn text elements into a list of strings, with no
 * wrapper element; the accessors pass the list through.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("buddies")
public class MsisdnList {
	@XStreamImplicit(itemFieldName = "msisdn")
	public List<String> msisdnlist;

	public List<String> getMsisdnlist() {
		return msisdnlist;
	}

	public void setMsisdnlist(List<String> msisdnlist) {
		this.msisdnlist = msisdnlist;
	}

}
