/*
 * XStream binding for one MyGiftCRS element describing a gift: the content id, when it was given,
 * the receiving buddy's MSISDN and nickname, and a nested CRSProfile. Values pass through the
 * getters and setters unchanged.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MyGiftCRS")
public class MyGiftCRS {
	//CRS id
	@XStreamAlias("ContentId")
	public String contentId;
	/**
	 * The alias sits above the Chinese comment but still applies to giftDate, because an
	 * annotation binds to the next declaration.
	 */
	@XStreamAlias("GiftDate")
	//礼物赠送日期
	public String giftDate;
	//接收好友MSISDN
	@XStreamAlias("BuddyMsisdn")
	public String buddyMsisdn;
	//接收好友Nickname
	@XStreamAlias("BuddyNickname")
	public String buddyNickname;
	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;
	
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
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
