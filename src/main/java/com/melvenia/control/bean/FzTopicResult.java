/*
 * Response carrying a result code, result text and a single FzTopic, all mapped by XStream
 * aliases.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("FzTopicResult")
public class FzTopicResult {
	@XStreamAlias("resultCode")
	public String resultCode;
	@XStreamAlias("resultText")
	public String resultText;
	@XStreamAlias("fzTopic")
	public FzTopic fzTopic;
}
