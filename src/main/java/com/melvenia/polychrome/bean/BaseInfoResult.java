/*
 * XStream target for a BaseInfoResult reply carrying code, text, and a UDP server and port, all
 * kept as strings.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 *@ClassName: BaseInfoResult.java
 *@Description:udp地址和端口 bean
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
