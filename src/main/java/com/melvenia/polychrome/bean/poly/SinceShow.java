/*
 * Display record from JSON: a mobile number, the "polychrome" value kept as imageurl, and a
 * creation time.
 */
package com.melvenia.polychrome.bean.poly;

import org.codehaus.jackson.annotate.JsonProperty;

public class SinceShow {
	@JsonProperty(value="mobilenum")
	public String mobilenum;
	@JsonProperty(value="polychrome")
	public String imageurl;
	@JsonProperty(value="createtime")
	public String createtime;
}
