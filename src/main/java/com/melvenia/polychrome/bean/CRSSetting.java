/*
 * Builds the XML request body for a CRSSetting: mode as an attribute, then cid, a Base64-encoded
 * greeting, templateId, timing and a buddies list. getCRSSetting constructs the object, serializes
 * it with a fresh annotation-aware XStream and prefixes the UTF-8 XML declaration held in xmlns.
 */
package com.melvenia.polychrome.bean;

import com.melvenia.control.util.encry.Base64Code;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;

/**
 * @ClassName: CRSSetting.java
 * @Description:CRS 针对Buddys XML值
 * 
 */
@XStreamAlias("CRSSetting") 
public class CRSSetting {
	@XStreamAsAttribute  
	public String mode;
	/**
	 * Static, so XStream leaves it out of the serialized element; its only use is as the text
	 * prepended in getCRSSetting.
	 */
	public  static String xmlns="<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
	
	@XStreamAlias("cid")  
	public String cid;
	
	
	@XStreamAlias("greeting")
	public String greeting;
	
	@XStreamAlias("templateId")  
	public String templateId;
	
	@XStreamAlias("timing")  
	public String  timing;
	
	@XStreamAlias("buddies")
	public MsisdnList buddies;
	
	/**
	 * buddies is created before setMsisdnlist is called on it. greeting is stored only after
	 * passing through Base64Code.encodedBase64, so getGreeting returns the encoded form.
	 */
	public CRSSetting(String mode,String cid, String greeting, String templateId,
			String timing, ArrayList<String> buddiesList) {
		this.buddies=new MsisdnList();
		this.mode = mode;
		this.cid = cid;
		// greeting 编码后再传给协议
		this.greeting = Base64Code.encodedBase64(greeting);
		this.templateId = templateId;
		this.timing = timing;
		this.buddies.setMsisdnlist(buddiesList);
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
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
	
	public MsisdnList getBuddies() {
		return buddies;
	}
	public void setBuddies(MsisdnList buddies) {
		this.buddies = buddies;
	}
	//所有设置参数序列化后的XML字符串
	public static String getCRSSetting(String mode,String cid ,String greeting,String templateId,String timing,ArrayList<String>buddiesList){
		CRSSetting cs=new CRSSetting(mode,cid, greeting, templateId, timing, buddiesList);
		XStream xStream = new XStream(new DomDriver());
        // Without annotation detection, XStream would ignore the alias and attribute markers on
        // this class and write class and field names instead.
        xStream.autodetectAnnotations(true);
        return new StringBuilder(xmlns).append(xStream.toXML(cs)).toString();
	}
	/**
	 * Prints a sample document with three buddy entries and an empty greeting.
	 */
	public static void main(String[] args) {
		ArrayList<String>aa=new ArrayList<String>();
		aa.add("1");
		aa.add("2");
		aa.add("3");
		System.out.println(getCRSSetting("1", "2", "", "4", "5",aa));
	}
		
}
