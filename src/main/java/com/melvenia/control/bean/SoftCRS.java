/*
 * XStream bean for one software entry. It maps six string fields to capitalized child element
 * names such as SoftName, which must match that case exactly.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("SoftCRS")
public class SoftCRS {
	
	@XStreamAlias("SoftName")
	public String softName;
	
	@XStreamAlias("SoftDes")
	public String softDes;
	
	@XStreamAlias("SoftPic")
	public String softPic;
	
	@XStreamAlias("SoftUrl")
	public String softUrl;
	
	@XStreamAlias("SoftSize")
	public String softSize;
	
	@XStreamAlias("SoftStar")
	public String softStar;
}
