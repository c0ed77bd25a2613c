package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 优惠券实体类
 */
@XStreamAlias("Coupon")
public class Coupon {

	/**
	 * 券名称
	 */
	@XStreamAlias("couponName")
	public String couponName;
	
	/**
	 * 可兑换的父分类
	 */
	@XStreamAlias("couponType")
	public String couponType;
	
	/**
	 * 描述
	 */
	@XStreamAlias("description")
	public String description;
	
	/**
	 * 兑换规则
	 */
	@XStreamAlias("exchangeRule")
	public String exchangeRule;
	
	
	/**
	 * 券的logo
	 */
	@XStreamAlias("logoUrl")
	public String logoUrl;
	
	/**
	 * 券图片的缩略图
	 */
	@XStreamAlias("thumbUrl")
	public String thumbUrl;
	
	/**
	 * 可兑换的子分类
	 */
	@XStreamAlias("subCouponList")
	public SubCouponList subCouponList = new SubCouponList();
	
}
