/*
 * Maps an Events element whose repeated event child elements hold plain strings; because the list
 * is implicit, no extra element wraps them.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("Events")
public class Events {
	@XStreamImplicit(itemFieldName = "event")
	public List<String> eventlist;

	public List<String> getEventlist() {
		return eventlist;
	}

	public void setEventlist(List<String> eventlist) {
		this.eventlist = eventlist;
	}

}
