/*
 * One paid CRS entry with content id, paid date, cost and profile, read from capitalized elements;
 * only the date getter changes the stored value.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MyPaidCRS")
public class MyPaidCRS {
	
	@XStreamAlias("ContentId")
	public String contentId;
	
	@XStreamAlias("PaidDate")
	public String paidDate;
	
	@XStreamAlias("Cost")
	public String cost;
	
	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * Returns "1234.56.78" for "12345678" by joining characters 0-4, 4-6 and 6-8 with dots; null
	 * or empty gives "", while a shorter non-empty string throws from substring.
	 */
	public String getPaidDate() {
		if(paidDate!=null&&!paidDate.equals("")){
			return paidDate.substring(0, 4)+"."+paidDate.substring(4, 6)+
			"."+paidDate.substring(6,8);
		}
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
