/*
 * Wraps repeated fzTopicTxt elements, which XStream reads as an implicit list with no wrapping
 * element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("FzTopicTxtList")
public class FzTopicTxtList {
	@XStreamImplicit(itemFieldName="fzTopicTxt")
	public ArrayList<FzTopicTxt> fzTopicTxtList;
}
