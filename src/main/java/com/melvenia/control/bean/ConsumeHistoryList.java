package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 消费记录列表
 */
@XStreamAlias("consumeHistoryList")
public class ConsumeHistoryList {

	@XStreamImplicit(itemFieldName = "consumeHistory")
	public ArrayList<ConsumeHistory> consumeHistoryList;

	public ArrayList<ConsumeHistory> getConsumeHistoryList() {
		return consumeHistoryList;
	}
}
