/*
 * Response extending BaseBean with an address string and a PrizeInfoList read from the prizeInfos
 * element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GetPrizeListResponse")
public class GetPrizeListResponse extends BaseBean {
	@XStreamAlias("address")
	public String address;
	@XStreamAlias("prizeInfos")
	public PrizeInfoList prizeInfos;
}
