/*
 * Paged text response: result code and text, offset and range as strings, and the FzTopicTxtList
 * holding the items.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("FzTopicTxtResult")
public class FzTopicTxtResult {
	@XStreamAlias("resultCode")
	public String resultCode;
	@XStreamAlias("resultText")
	public String resultText;
	@XStreamAlias("offset")
	public String offset;
	@XStreamAlias("range")
	public String range;
	
	@XStreamAlias("fzTopicTxtList")
	public FzTopicTxtList fzTopicTxtList;

}
