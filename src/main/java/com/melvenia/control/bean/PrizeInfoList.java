/*
 * XStream wrapper whose prizeInfo child elements each become one PrizeInfo, with no wrapping list
 * element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("PrizeInfoList")
public class PrizeInfoList {

	@XStreamImplicit(itemFieldName="prizeInfo")
	public List<PrizeInfo> prizeInfoList;
}
