/*
 * Settings entry for a CRS read from XML: content id, set date, greeting, timing, template,
 * buddies data and profile, plus a mode taken from an attribute. Getters and setters pass values
 * through, except getSettedDate, which formats the date string for display. Fields are public, so
 * XStream and callers can also read and write them directly.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("MySettingsCRS")
public class MySettingsCRS {
	/**
	 * Read from a child element literally named String.
	 */
	@XStreamAlias("String")
	public String str;
	@XStreamAlias("ContentId")
	public String contentId;
	
	@XStreamAlias("SettedDate")
	public String settedDate;
	
	/**
	 * Read from an attribute named mode on the MySettingsCRS element, not from a child element.
	 */
	@XStreamAsAttribute
	public String mode;
	
	@XStreamAlias("Greeting")
	public String greeting;
	
	@XStreamAlias("Timing")
	public String timing;
	
	@XStreamAlias("TemplateId")
	public String templateId;
	
	@XStreamAlias("TemplateUrl")
	public String templateUrl;
	
	@XStreamAlias("BuddiesCount")
	public String buddiesCount;
	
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

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	/**
	 * Builds "1234.56.78" from "12345678" by taking characters 0-4, 4-6 and 6-8; null or empty
	 * returns "", and a non-empty value under eight characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getSettedDate() {
		if(settedDate!=null&&!settedDate.equals("")){
			return settedDate.substring(0, 4)+"."+settedDate.substring(4, 6)+
			"."+settedDate.substring(6,8);
		}
		return "";
	}

	/**
	 * Keeps the raw form, so getSettedDate formats it on every read.
	 */
	public void setSettedDate(String settedDate) {
		this.settedDate = settedDate;
	}

	public String getGreeting() {
		return greeting;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}

	public String getTiming() {
		return timing;
	}

	public void setTiming(String timing) {
		this.timing = timing;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTemplateUrl() {
		return templateUrl;
	}

	public void setTemplateUrl(String templateUrl) {
		this.templateUrl = templateUrl;
	}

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

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

}
