package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 漫币获取记录列表
 */
@XStreamAlias("chargeHistoryList")
public class ChargeHistoryList {

	@XStreamImplicit(itemFieldName = "chargeHistory")
	public ArrayList<ChargeHistory> chargeHistoryList;
}
