/*
 * XStream bean pairing a gaindate string with a rebateCount string, both stored unparsed.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RebateInfo")
public class RebateInfo {
	
	@XStreamAlias("gaindate")
	public String gaindate;
	
	@XStreamAlias("rebateCount")
	public String rebateCount;
	
}
