/*
 * One number with its description text, read from a Mobile element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Mobile")
public class Mobile {
	
	/**
	 * 号码
	 */
	@XStreamAlias("mobile")
	public String mobile;
	
	@XStreamAlias("mobileDec")
	public String mobileDec;

}
