/*
 * Holds one buddy's CRS setting parsed from XML, with nested TemplateType and CRSProfile objects.
 * The accessors return the fields as stored, except getSetDate, which reformats the date.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * CRS设置详情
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
	
	/**
	 * 模板类型
	 *<TemplateType>
	 *<TemplateName>name</TemplateName>
	 *<TemplateId>tempId</TemplateId>
	 *</TemplateType> 
	 */
	@XStreamAlias("TemplateType")
	public TemplateType mTemplateType;

	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;
	/**
	 * The alias is the literal element name String, so the child element must be named exactly
	 * that.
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
	 * Uses the same slicing as Bill.getDate but joins with dots, so "abcdefgh" becomes
	 * "abcd.ef.gh". Null or empty gives "", and a non-empty value shorter than eight characters
	 * throws StringIndexOutOfBoundsException.
	 */
	public String getSetDate() {
		String date2 = "";
		if (setDate != null && !setDate.equals("")) {
			date2 = setDate.substring(0, 4) + "." + setDate.substring(4, 6)
					+ "." + setDate.substring(6, 8);
		}
		return date2;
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

	/**
	 * The accessor names keep the m prefix of mTemplateType, giving getmTemplateType and
	 * setmTemplateType.
	 */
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
