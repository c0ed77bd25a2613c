/*
 * XStream wrapper for the hot-content list; each recmndContent child element becomes one
 * RecmndContent.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 热点内容列表
 *
 */
@XStreamAlias("RecmndContentList")
public class RecmndContentList {

	@XStreamImplicit(itemFieldName="recmndContent")
	public ArrayList<RecmndContent> recmndContentList;
	
}
