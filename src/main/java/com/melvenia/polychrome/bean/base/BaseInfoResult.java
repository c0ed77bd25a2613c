/*
 * XStream mapping for a <BaseInfoResult> element with code, text, udpserver and udpport children,
 * all kept as strings, the port included.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * HLR向通讯录用户推送时携带的参数
 * 
 */
@XStreamAlias("BaseInfoResult")
public class BaseInfoResult {

	@XStreamAlias("code")
	public String code;

	@XStreamAlias("text")
	public String text;

	@XStreamAlias("udpserver")
	public String udpserver;

	@XStreamAlias("udpport")
	public String udpport;

}
