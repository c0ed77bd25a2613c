/*
 * XStream mapping for a <BuddySettingsCRS> element describing one buddy setting: content id, set
 * date, buddy number and nickname, greeting, a template and a nested CRSProfile. The accessors
 * read and write the public fields unchanged, except getSetDate, which reformats the stored date
 * for display.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * @Description: 查询好友隐私设置返回的信息
 * 
 */
@XStreamAlias("BuddySettingsCRS")
public class BuddySettingsCRS {

	@XStreamAlias("ContentId")
	public String contentId;

	@XStreamAlias("SetDate")
	public String setDate;

	@XStreamAlias("BuddyMsisdn")
	public String buddyMsisdn;

	@XStreamAlias("BuddyNickname")
	public String buddyNickname;

	@XStreamAlias("Greeting")
	public String greeting;

	@XStreamAlias("TemplateType")
	public TemplateType mTemplateType;

	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;// 通知铃音

	/**
	 * Bound to an element literally named String.
	 */
	@XStreamAlias("String")
	public String str;

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * Returns "" for null or empty; otherwise joins characters 0-4, 4-6 and 6-8 with dots, e.g.
	 * "12345678" becomes "1234.56.78". A value shorter than 8 characters throws
	 * StringIndexOutOfBoundsException; characters past the eighth are dropped.
	 */
	public String getSetDate() {
		return (setDate == null || setDate.equals("")) ? ""
				: (setDate.substring(0, 4) + "." + setDate.substring(4, 6)
						+ "." + setDate.substring(6, 8));
	}

	public void setSetDate(String setDate) {
		this.setDate = setDate;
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

	public String getGreeting() {
		return greeting;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}

	public TemplateType getmTemplateType() {
		return mTemplateType;
	}

	public void setmTemplateType(TemplateType mTemplateType) {
		this.mTemplateType = mTemplateType;
	}

	public CRSProfile getCrsProfile() {
		return crsProfile;
	}

	public void setCrsProfile(CRSProfile crsProfile) {
		this.crsProfile = crsProfile;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

}
