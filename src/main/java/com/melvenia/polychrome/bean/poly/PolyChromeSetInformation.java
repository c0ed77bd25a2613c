/*
 * Jackson-mapped record linking a show id and a subscription id with a creation time.
 */
package com.melvenia.polychrome.bean.poly;

import org.codehaus.jackson.annotate.JsonProperty;

public class PolyChromeSetInformation {
	 @JsonProperty("showid")
	public String showid;
	 @JsonProperty("subscribeid")
	public String subscribeid;
	 @JsonProperty("createtime")
	public String createtime;
}
