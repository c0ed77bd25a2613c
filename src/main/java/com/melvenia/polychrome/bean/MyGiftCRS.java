/*
 * Maps one MyGiftCRS element for a ringtone given to one recipient: the content id, the gift date,
 * the recipient's number and nickname, and a nested CRSProfile. All values are strings that the
 * accessors store and return unchanged, and XStream fills the public fields directly by their
 * aliases.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 超级铃声赠送专辑
 */
@XStreamAlias("MyGiftCRS")
public class MyGiftCRS {

	//超级铃声ID
	@XStreamAlias("ContentId")
	public String contentId;

	//赠送时间
	@XStreamAlias("GiftDate")
	public String giftDate;

	//受赠人号码
	@XStreamAlias("BuddyMsisdn")
	public String buddyMsisdn;

	//受赠人名称
	@XStreamAlias("BuddyNickname")
	public String buddyNickname;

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
	 * Returns the date as stored, without the dotted reformatting that MyPaidCRS applies to its
	 * date.
	 */
	public String getGiftDate() {
		return giftDate;
	}

	public void setGiftDate(String giftDate) {
		this.giftDate = giftDate;
	}

	public String getBuddyMsisdn() {
		return buddyMsisdn;
	}

	public void setBuddyMsisdn(String buddyMsisdn) {
		this.buddyMsisdn = buddyMsisdn;
	}

	public String getBuddyNickname() {
		return buddyNickname;
	}

	public void setBuddyNickname(String buddyNickname) {
		this.buddyNickname = buddyNickname;
	}

	public CRSProfile getCrsProfile() {
		return crsProfile;
	}

	public void setCrsProfile(CRSProfile crsProfile) {
		this.crsProfile = crsProfile;
	}
	
	

}
