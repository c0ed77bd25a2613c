/*
 * XStream maps each element to the public field of the same name; every value stays a string
 * except the nested SubCoupon object.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 查看积分实体类
 *
 */
@XStreamAlias("Exchange")
public class Exchange {
	@XStreamAlias("amount")
	public String amount;
	@XStreamAlias("company")
	public String company;
	@XStreamAlias("operTime")
	public String operTime;
	@XStreamAlias("subCoupon")
	public SubCoupon subCoupon;
	@XStreamAlias("type")
	public String type;
	@XStreamAlias("userMobile")
	public String userMobile;
}
