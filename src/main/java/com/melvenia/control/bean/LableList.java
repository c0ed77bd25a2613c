/*
 * Holds the label list; each Lable is a repeated lable element directly inside LableList.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("LableList")
public class LableList {
	
	@XStreamImplicit(itemFieldName = "lable")
	public ArrayList<Lable> lableList;

}
