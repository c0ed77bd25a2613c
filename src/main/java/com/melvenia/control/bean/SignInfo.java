/*
 * XStream bean pairing a signDate string with a status string.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("SignInfo")
public class SignInfo {
	@XStreamAlias("signDate")
	public String signDate;
	
	@XStreamAlias("status")
	public String status;
}
