/*
 * Paged video response: result code and text, offset and range as strings, and the
 * FzTopicVideoList holding the items.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("FzTopicVideoResult")
public class FzTopicVideoResult {
	@XStreamAlias("resultCode")
	public String resultCode;
	@XStreamAlias("resultText")
	public String resultText;
	@XStreamAlias("offset")
	public String offset;
	@XStreamAlias("range")
	public String range;
	
	@XStreamAlias("fzTopicVideoList")
	public FzTopicVideoList fzTopicVideoList;

}
