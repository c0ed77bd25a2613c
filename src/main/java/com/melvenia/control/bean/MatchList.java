/*
 * Holds matched texts as plain strings; each comes from a repeated matchContent element, not a
 * MatchContent object.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("MatchList")
public class MatchList {
	
	@XStreamImplicit(itemFieldName = "matchContent")
	public ArrayList<String> matchList;

}
