/*
 * Holds the prize list; each LuckDraw is a repeated luckDraw element with no extra wrapper.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("LuckDrawList")
public class LuckDrawList {
	
	@XStreamImplicit(itemFieldName = "luckDraw")
	public ArrayList<LuckDraw> luckDrawList;

}
