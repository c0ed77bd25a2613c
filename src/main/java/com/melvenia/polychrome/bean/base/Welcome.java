/*
 * XStream binding for a Welcome element describing a startup logo: an on/off switch, start and end
 * times and the logo's address, all kept as raw strings.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Welcome")
public class Welcome {

	// 开关
	@XStreamAlias("Default")
	public String default_welcome;
	// 开机logo开始时间
	@XStreamAlias("Starting")
	public String starting;
	// 开机logo结束时间
	@XStreamAlias("Expire")
	public String expire;
	// logo地址
	@XStreamAlias("Url")
	public String url;

	/**
	 * The field can't be named default, a Java keyword, so the alias on it supplies the Default
	 * element name.
	 */
	public String getDefault_welcome() {
		return default_welcome;
	}

	public void setDefault_welcome(String default_welcome) {
		this.default_welcome = default_welcome;
	}

	public String getStarting() {
		return starting;
	}

	public void setStarting(String starting) {
		this.starting = starting;
	}
	
	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
