/*
 * XStream mapping for a CornetBindingList element; each cornetBinding child, with no wrapper
 * element, becomes one CornetBinding in the list.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 短长号绑定关系列表
 * @ClassName: CornetBindingList
 *
 */
@XStreamAlias("CornetBindingList")
public class CornetBindingList {

	@XStreamImplicit(itemFieldName="cornetBinding")
	public ArrayList<CornetBinding> cornetBindingList;
}
