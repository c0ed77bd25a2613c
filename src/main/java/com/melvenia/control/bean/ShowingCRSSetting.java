/*
 * Builds the XML request for a display-setting update. The constructor copies the arguments, runs
 * description through Setting.getSpecialString, runs greeting through the same call and then
 * Base64, and hands the number list to the buddies PhoneList. getShowingCRSSetting serializes the
 * result through XStream annotations after an XML declaration.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.Base64Code;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;

@XStreamAlias("ShowingCRSSetting")
public class ShowingCRSSetting {
	/**
	 *  xml请求头
	 */
	public  static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	@XStreamAlias("showcategory")
	public String showcategory;
	
	/**
	 * Written as an attribute of the ShowingCRSSetting root element rather than as a child
	 * element.
	 */
	@XStreamAsAttribute
	public String mode;
	
	@XStreamAlias("IsCurrentUsed")
	public String isCurrentUsed;
	
	@XStreamAlias("Description")
	public String description;
	
	@XStreamAlias("cid")
	public String cid;
	
	@XStreamAlias("greeting")
	public String greeting;
	
	@XStreamAlias("templateId")
	public String templateId;
	
	@XStreamAlias("timing")
	public String timing;
	
	@XStreamAlias("workTimeSet")
	public String workTimeSet;

	/**
	 * Created at field initialization so the constructor can call setMsisdnlist on it without a
	 * null check.
	 */
	@XStreamAlias("Buddies")
	public PhoneList buddies = new PhoneList();
	
	
	public ShowingCRSSetting(String showcategory,String mode,String isCurrentUsed, String description, String cid, String greeting, String templateId,String timing,ArrayList<String> msisdnlist,String workTimeSet){
		
		this.setShowcategory(showcategory);
		this.setMode(mode);
		this.setIsCurrentUsed(isCurrentUsed);
		// description is only passed through getSpecialString and is not Base64-encoded, unlike
		// greeting.
		this.setDescription(Setting.getSpecialString(description));
		this.setCid(cid);
		// greeting is stored encoded, so getGreeting returns the Base64 text, not the original.
		this.setGreeting(Base64Code.encodedBase64(Setting.getSpecialString(greeting)));
		this.setTemplateId(templateId);
		
		this.setTiming(timing);
		// The list goes to the PhoneList as passed; the Buddies element gets its content from it.
		this.buddies.setMsisdnlist(msisdnlist);
		this.setWorkTimeSet(workTimeSet);
	}
	
	
	
	
	
	public String getWorkTimeSet() {
		return workTimeSet;
	}





	public void setWorkTimeSet(String workTimeSet) {
		this.workTimeSet = workTimeSet;
	}





	/**
	 * Takes the same arguments in the same order as the constructor and returns the declaration
	 * followed by the serialized bean.
	 */
	public static String getShowingCRSSetting(String showcategory,String mode,String isCurrentUsed, String description, String cid, String greeting, String templateId,String timing,ArrayList<String> msisdnlist,String workTimeSet) {
		ShowingCRSSetting setting = new ShowingCRSSetting(showcategory,mode,isCurrentUsed,description,cid,greeting,templateId,timing,msisdnlist,workTimeSet);
		XStream xStream = new XStream(new DomDriver());
		// Needed so the @XStreamAlias and @XStreamAsAttribute annotations take effect for this
		// fresh XStream instance.
		xStream.autodetectAnnotations(true);
		return xmlns + xStream.toXML(setting);
	}
	
	/**
	 * Prints a fixed string and does not use the class.
	 */
	public static void main(String [] args){
		System.out.println("ddddd");
	}


	public String getShowcategory() {
		return showcategory;
	}

	public void setShowcategory(String showcategory) {
		this.showcategory = showcategory;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getIsCurrentUsed() {
		return isCurrentUsed;
	}

	public void setIsCurrentUsed(String isCurrentUsed) {
		this.isCurrentUsed = isCurrentUsed;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Stores the value as given, skipping the getSpecialString step the constructor applies.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getGreeting() {
		return greeting;
	}

	/**
	 * Stores the value as given, so a greeting set here is serialized without the constructor's
	 * Base64 encoding.
	 */
	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getTiming() {
		return timing;
	}

	public void setTiming(String timing) {
		this.timing = timing;
	}

	
	
	
}
