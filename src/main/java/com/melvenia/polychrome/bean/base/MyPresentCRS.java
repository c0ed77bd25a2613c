/*
 * XStream binding for one MyPresentCRS element recording a present sent to buddies: content id,
 * present date, how many buddies received it, a brief of the buddy list and a nested CRSProfile.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MyPresentCRS")
public class MyPresentCRS {
	//资源ID
	@XStreamAlias("ContentId")
	public String contentId;
	//赠送时间
	@XStreamAlias("PresentDate")
	public String presentDate;
	//接收好友总数
	@XStreamAlias("BuddiesCount")
	public String buddiesCount;
	//接收好友列表摘要
	@XStreamAlias("BuddiesBrief")
	public String buddiesBrief;
	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;
	
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public String getPresentDate() {
		return presentDate;
	}
	public void setPresentDate(String presentDate) {
		this.presentDate = presentDate;
	}
	/**
	 * Returns the count exactly as read from the XML, as a String; callers must parse it
	 * themselves if they need a number.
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
