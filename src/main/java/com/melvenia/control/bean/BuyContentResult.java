package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 已购文字查询结果
 */
@XStreamAlias("BuyContentResult")
public class BuyContentResult extends BaseBean {

	@XStreamAlias("range")
	public String range;

	@XStreamAlias("buyContentList")
	public BuyContentList mBuyContentList;

	public String getRange() {
		return range;
	}

	public BuyContentList getmBuyContentList() {
		return mBuyContentList;
	}
}
