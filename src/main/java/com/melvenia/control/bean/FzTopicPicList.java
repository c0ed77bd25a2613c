/*
 * Wraps repeated fzTopicPic elements, which XStream reads as an implicit list without a wrapping
 * element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("FzTopicPicList")
public class FzTopicPicList {
	@XStreamImplicit(itemFieldName="fzTopicPic")
	public ArrayList<FzTopicPic> fzTopicPicList;
}
