/*
 * XStream mapping for an <Events> element whose repeated <event> children are collected as plain
 * strings; as an implicit collection, no wrapping element sits between the root and the items.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * @Description: 查询用户激活状态
 * 
 */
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
