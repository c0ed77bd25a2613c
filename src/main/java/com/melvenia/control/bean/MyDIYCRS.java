/*
 * One DIY CRS entry read from XML elements with capitalized names, plus a local checked flag.
 * getDiyDate reformats the stored date string on every read; the other accessors pass values
 * through unchanged.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MyDIYCRS")
public class MyDIYCRS {

	@XStreamAlias("ContentId")
	public String contentId;
	
	@XStreamAlias("DIYDate")
	public String diyDate;
	
	@XStreamAlias("Cost")
	public String cost;
	
	@XStreamAlias("Shared")
	public String shared;
	
	@XStreamAlias("VerifyState")
	public String verifyState;
	
	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;
	
	/**
	 * Selection state used through isChecked and setChecked; starts false.
	 */
	private boolean isChecked;
	
	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * Joins characters 0-4, 4-6 and 6-8 with dots: "12345678" gives "1234.56.78". Null or empty
	 * gives "", and a non-empty value shorter than eight characters makes substring throw
	 * StringIndexOutOfBoundsException.
	 */
	public String getDiyDate() {
		if(diyDate!=null&&!diyDate.equals("")){
			return diyDate.substring(0, 4)+
			"."+diyDate.substring(4, 6)+"."+diyDate.substring(6,8);
		}
		return "";
	}

	/**
	 * Stores the raw value; formatting happens only in the getter.
	 */
	public void setDiyDate(String diyDate) {
		this.diyDate = diyDate;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getShared() {
		return shared;
	}

	public void setShared(String shared) {
		this.shared = shared;
	}

	public String getVerifyState() {
		return verifyState;
	}

	public void setVerifyState(String verifyState) {
		this.verifyState = verifyState;
	}

	public CRSProfile getCrsProfile() {
		return crsProfile;
	}

	public void setCrsProfile(CRSProfile crsProfile) {
		this.crsProfile = crsProfile;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
}
