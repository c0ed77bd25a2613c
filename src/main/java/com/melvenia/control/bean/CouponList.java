package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 优惠券列表
 *
 */
@XStreamAlias("CouponList")
public class CouponList {
	
	/**
	 * 优惠券实体列表
	 */
	@XStreamImplicit(itemFieldName="coupon")
	public ArrayList<Coupon> couponList;
}
