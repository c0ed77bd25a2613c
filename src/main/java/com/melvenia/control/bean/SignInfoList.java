/*
 * XStream wrapper whose signInfo child elements each become one SignInfo, with no wrapping list
 * element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("SignInfoList")
public class SignInfoList {
	@XStreamImplicit(itemFieldName="signInfo")
	public ArrayList<SignInfo> signInfos;
}
