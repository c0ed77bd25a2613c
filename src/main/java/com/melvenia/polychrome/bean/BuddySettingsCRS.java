/*
 * XStream target for a BuddySettingsCRS element describing one buddy setting: content id, set
 * date, buddy number and nickname, greeting, template type and a nested CRSProfile. Getters and
 * setters pass fields through unchanged, except getSetDate, which reformats the stored date for
 * display.
 */
package com.melvenia.polychrome.bean;

import com.melvenia.control.bean.TemplateType;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * @ClassName: BuddySettingsCRS
 * @Description: 彩像设置Buddy返回信息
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
	public CRSProfile  crsProfile;

	/**
	 * The child element literally named String maps to this field, separately from greeting and
	 * the other named fields.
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
	 * Inserts dots after the fourth and sixth of the first eight characters, so "12345678" becomes
	 * "1234.56.78"; null or empty yields "". A non-empty value shorter than eight characters makes
	 * substring throw StringIndexOutOfBoundsException.
	 */
	public String getSetDate() {
		if(setDate !=null && !setDate.equals("")){
			return setDate.substring(0, 4)+"."+setDate.substring(4, 6)+"."+setDate.substring(6, 8);	
		}
		return "";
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
