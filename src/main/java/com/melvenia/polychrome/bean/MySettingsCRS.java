/*
 * Maps one MySettingsCRS element that describes a ringtone setting for oneself or for buddies. The
 * scene is written as an XML attribute, and the other values are child elements, including a
 * nested CRSProfile. XStream fills the public fields directly, and the accessors are plain except
 * getSettedDate, which reformats the stored date.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * 超级铃声设置信息(查询我的设置(给自己/给好友)铃声响应)
 */
@XStreamAlias("MySettingsCRS")
public class MySettingsCRS {
        
   //场景
    @XStreamAsAttribute
	public String mode;
  
    //CRS超级铃声ID
	@XStreamAlias("ContentId")
	public String contentId;
	
	//超级铃声模版地址
	@XStreamAlias("TemplateUrl")
	public String templateUrl;
	
	//设置日期
	@XStreamAlias("SettedDate")
	public String settedDate;
	
	//祝福语
	@XStreamAlias("Greeting")
	public String greeting;
	
	//生效时机
	@XStreamAlias("Timing")
	public String timing;
	
	//受赠人数
	@XStreamAlias("BuddiesCount")
	public String buddiesCount;
	
	//多人彩铃简介
	@XStreamAlias("BuddiesBrief")
	public String buddiesBrief;
	
	//铃音单品简介
	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;
	
	//模板Id
	@XStreamAlias("TemplateId")
	public String templateId; 
	
	/**
	 * Maps a child element whose name is literally String; the field name str plays no part in the
	 * XML.
	 */
	@XStreamAlias("String")
	public String str;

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
	 * Reshapes the date the same way as MyPaidCRS.getPaidDate: the first eight characters are
	 * split four, two and two and joined by dots, so 87654321 gives 8765.43.21. Null or empty
	 * returns an empty string, and fewer than eight characters make substring throw.
	 */
	public String getSettedDate() {
	    
	    if(settedDate != null && !settedDate.equals("")){
	        
        return 	settedDate.substring(0, 4) + "." + settedDate.substring(4, 6) + "." + settedDate.substring(6, 8);
	    }else 
	    return "";
	}

	/**
	 * Stores the raw value, so a get after a set returns the dotted form rather than what was
	 * passed in.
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
