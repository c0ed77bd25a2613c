package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 账单条目
 */
@XStreamAlias("Bill")
public class Bill {

	@XStreamAlias("Date")
	public String date;

	@XStreamAlias("Item")
	public String item;

	@XStreamAlias("Cost")
	public String cost;

	public String getDate() {
		return date;
	}

	public String getItem() {
		return item;
	}

	public String getCost() {
		return cost;
	}
}
