/*
 * Wraps repeated fzTopicVideo elements, which XStream reads as an implicit list with no wrapping
 * element of their own.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("FzTopicVideoList")
public class FzTopicVideoList {
	@XStreamImplicit(itemFieldName="fzTopicVideo")
	public ArrayList<FzTopicVideo> fzTopicVideoList;
}
