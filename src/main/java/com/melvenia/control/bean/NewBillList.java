/*
 * One month's bill group: year and month strings plus the BillLists for that year and month.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("NewBillList")
public class NewBillList {

	@XStreamAlias("year")
	public String year;
	
	@XStreamAlias("month")
	public String month;
	
	/**
	 * 年月的账单信息
	 */
	@XStreamAlias("yearMonthBill")
	public BillLists yearMonthBill;
	
	/**
	 * Gives new instances a non-null BillLists.
	 */
	public NewBillList(){
		yearMonthBill = new BillLists();
	}
}
