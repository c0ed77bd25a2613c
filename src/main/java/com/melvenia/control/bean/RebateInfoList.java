/*
 * XStream wrapper whose rebateInfo child elements each become one RebateInfo, with no wrapping
 * list element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("RebateInfoList")
public class RebateInfoList {
	
	@XStreamImplicit(itemFieldName="rebateInfo")
	public ArrayList<RebateInfo> rebateInfoList;
}
