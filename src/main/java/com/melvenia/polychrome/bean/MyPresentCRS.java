/*
 * Maps one MyPresentCRS element for a ringtone given to several people: the content id, the
 * present date, the number of recipients, a short text about them, and a nested CRSProfile.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/** 
 * @Description: 我的CRS超级铃声赠送
 */
@XStreamAlias("MyPresentCRS")
public class MyPresentCRS {
	//超级铃声ID
	@XStreamAlias("ContentId")
	public String contentId;

	//赠送时间
	@XStreamAlias("PresentDate")
	public String presentDate;

	//受赠人数
	@XStreamAlias("BuddiesCount")
	public String buddiesCount;

	//受赠人简介
	@XStreamAlias("BuddiesBrief")
	public String buddiesBrief;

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
	 * Unlike MyPaidCRS and MySettingsCRS, this getter returns the date exactly as stored.
	 */
	public String getPresentDate() {
		return presentDate;
	}

	public void setPresentDate(String presentDate) {
		this.presentDate = presentDate;
	}

	/**
	 * The count is kept as the string from the XML, so a caller has to parse it before using it as
	 * a number.
	 */
	public String getBuddiesCount() {
		return buddiesCount;
	}

	public void setBuddiesCount(String buddiesCount) {
		this.buddiesCount = buddiesCount;
	}

	public String getBuddiesBrief() {
		return buddiesBrief;
	}

	public void setBuddiesBrief(String buddiesBrief) {
		this.buddiesBrief = buddiesBrief;
	}

	public CRSProfile getCrsProfile() {
		return crsProfile;
	}

	public void setCrsProfile(CRSProfile crsProfile) {
		this.crsProfile = crsProfile;
	}

}
