/*
 * XStream binding for one MyPaidCRS purchase record with a content id, paid date, cost and nested
 * CRSProfile; only the paid-date getter changes the stored value, reformatting it for display.
 */
package com.melvenia.polychrome.bean.base;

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
	public String getPaidDate() {
		// Null or empty gives an empty string; otherwise the value needs at least eight
		// characters, and 12345678 comes back as 1234.56.78.
		if(paidDate!=null&&!paidDate.equals("")){
			return paidDate.substring(0,4)+"."+paidDate.substring(4,6)+"."+paidDate.substring(6,8);
		}else{
			return "";
		}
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
