/*
 * Wraps a list of HarassType; each entry is a repeated harassType element with no wrapping list
 * element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("HarassTypeList")
public class HarassTypeList {
	
	@XStreamImplicit(itemFieldName = "harassType")
	public ArrayList<HarassType> harassTypeList;

}
