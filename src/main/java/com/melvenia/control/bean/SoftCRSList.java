/*
 * XStream bean for a page of SoftCRS entries, with range and offset carried as root attributes.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("SoftCRSList")
public class SoftCRSList {

	/**
	 * range and offset are attributes of SoftCRSList, not child elements, and stay unparsed
	 * strings.
	 */
	@XStreamAsAttribute
	public String range;
	
	@XStreamAsAttribute
	public String offset;
	
	/**
	 * Items use the capitalized element name SoftCRS, matching SoftCRS's own alias.
	 */
	@XStreamImplicit(itemFieldName="SoftCRS")
	public ArrayList<SoftCRS> softCRSList;
	
}
