/*
 * One page of setPolyInfo entries under "list", with page and row counts kept as strings.
 */
package com.melvenia.polychrome.bean.poly;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class SetShowingList {
	@JsonProperty(value="pagesum")
	public String pagesum;
	@JsonProperty(value="rowcount")
	public String rowcount;
	@JsonProperty(value="list")
	public ArrayList<setPolyInfo> setpolylist;
}
