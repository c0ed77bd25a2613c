/*
 * Maps one MyPaidCRS element: the content id, the payment date, the cost and a nested CRSProfile.
 * Only the date getter reshapes its value.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/** 
 * @Description: 已支付的CRS超级铃声
 */
@XStreamAlias("MyPaidCRS")
public class MyPaidCRS {
	//超级铃声ID
	@XStreamAlias("ContentId")
	public String contentId;
	//支付时间
	@XStreamAlias("PaidDate")
	public String paidDate;
	//消费金额
	@XStreamAlias("Cost")
	public String cost;
	//铃音单品简介
	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	/**
	 * Reads the first eight characters as groups of four, two and two and joins them with dots, so
	 * 12345678 becomes 1234.56.78. Characters after the eighth are dropped, null or empty gives an
	 * empty string, and shorter text makes substring throw.
	 */
	public String getPaidDate() {
	    if (paidDate != null && !paidDate.equals("")) {
	        return paidDate.substring(0, 4) + "." + paidDate.substring(4, 6) + "." + paidDate.substring(6, 8);
	    } else
	        return "";
		
	}
	public void setPaidDate(String paidDate) {
		this.paidDate = paidDate;
	}
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public CRSProfile getCrsProfile() {
		return crsProfile;
	}
	public void setCrsProfile(CRSProfile crsProfile) {
		this.crsProfile = crsProfile;
	}
	

}
