/*
 * Wraps a single matchContent string read from XML.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MatchContent")
public class MatchContent {

	@XStreamAlias("matchContent")
	public String matchContent;
}
