/*
 * Holds harass numbers; items are HarassMobile, not Mobile, each from a repeated harassMobile
 * element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("MobileList")
public class MobileList {
	
	@XStreamImplicit(itemFieldName = "harassMobile")
	public ArrayList<HarassMobile> mobileList;

}
