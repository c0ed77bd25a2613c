package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 账单列表
 */
@XStreamAlias("BillList")
public class BillList {

	@XStreamImplicit(itemFieldName = "Bill")
	public ArrayList<Bill> billList;

	public ArrayList<Bill> getBillList() {
		return billList;
	}
}
