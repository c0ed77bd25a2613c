/*
 * XStream binding for one MySettingsCRS setting record. The mode attribute, GLOBAL or COMMON per
 * the field comments, decides how str and timing are read, and buddiesCount and buddiesBrief serve
 * only the per-buddy case. The settedDate getter reformats the stored value for display, while
 * every other accessor passes values through unchanged.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("MySettingsCRS")
public class MySettingsCRS {
	
	@XStreamAlias("ContentId")
	public String contentId;
	
	//类型：GLOBAL/COMMON
	@XStreamAsAttribute
	public String mode;
	//语义：* mode="GLOBAL"时为timing值，
	//* mode="COMMON"时为buddy msisdn值
	@XStreamAlias("String")
	public String str;
	//设定时间
	@XStreamAlias("SettedDate")
	public String settedDate;
	//content贺语
	@XStreamAlias("Greeting")
	public String greeting;
	//含义：* mode="GLOBAL"时为Flase/True（即全局
	//开关true时时效从设置时间至调用web service时间
	//间有效，false或off都是无效），
	//* mode="COMMON"时为false/true/off（即指定好友
	//开关false表示永久有效，True表示特定的时间段有效，
	//off表示无效）
	@XStreamAlias("Timing")
	public String timing;
	//模板id
	@XStreamAlias("TemplateId")
	public String templateId;
	//模板URL
	@XStreamAlias("TemplateUrl")
	public String templateUrl;
	//*仅定制好友开关使用*
	//定制好友总数
	@XStreamAlias("BuddiesCount")
	public String buddiesCount;
	/**
	 * Brief of the customised buddy list, paired with buddiesCount above.
	 */
	@XStreamAlias("BuddiesBrief")
	public String buddiesBrief;
	
	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;
	
	/**
	 * No-argument constructor for callers building the object with new; every field starts null.
	 */
	public MySettingsCRS() {
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * Read from the mode attribute of the MySettingsCRS element, since the field is an attribute
	 * with no alias.
	 */
	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getSettedDate() {
		// Same conversion as in MyPaidCRS: null or empty yields an empty string; otherwise at
		// least eight characters are needed, and 12345678 becomes 1234.56.78.
		if(settedDate!=null&&!settedDate.equals("")){
			return settedDate.substring(0,4)+"."+settedDate.substring(4,6)+"."+settedDate.substring(6,8);
		}else{
			return "";
		}
	}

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

	/**
	 * Serialized under the element name String, not str, because of its alias.
	 */
	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}
	
	
}
