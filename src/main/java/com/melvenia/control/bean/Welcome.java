/*
 * Plain XStream holder for welcome text that maps the capitalized elements Default, Starting,
 * Expire and Url onto public fields. It does no conversion, so expire is kept exactly as received,
 * unlike the dotted dates VideoInfo builds.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Welcome")
public class Welcome{
	@XStreamAlias("Default")
	public String default_welcome;
	@XStreamAlias("Starting")
	public String starting;
	@XStreamAlias("Expire")
	public String expire;
	@XStreamAlias("Url")
	public String url;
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
