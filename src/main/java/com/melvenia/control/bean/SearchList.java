/*
 * XStream wrapper whose searchInfo child elements each become one SearchInfo, with no wrapping
 * list element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("SearchList")
public class SearchList {
	
	@XStreamImplicit(itemFieldName="searchInfo")
	public ArrayList<SearchInfo> searchList;
}
