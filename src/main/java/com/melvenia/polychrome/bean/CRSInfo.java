/*
 * XStream target for a CRSInfo element that bundles content, timing, greeting and template; every
 * accessor passes its field through unchanged.
 */
package com.melvenia.polychrome.bean;

import com.melvenia.control.bean.ContentType;
import com.melvenia.control.bean.TemplateType;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * @ClassName: CRSInfo.java
 * @Description:CRS 针对Buddys XML实体类
 */
@XStreamAlias("CRSInfo") 
public class CRSInfo {

	@XStreamAlias("content")  
	public ContentType  content; 
	
	@XStreamAlias("timing") 
	public String  timing;
	
	@XStreamAlias("greeting")  
	public String  greeting;
	
	/**
	 * XStream matches these lower-case element names exactly, unlike the capitalised Greeting and
	 * TemplateType elements that BuddySettingsCRS expects.
	 */
	@XStreamAlias("template")  
	public  TemplateType  template;
	
	public ContentType getContent() {
		return content;
	}

	public void setContent(ContentType content) {
		this.content = content;
	}

	public String getTiming() {
		return timing;
	}

	public void setTiming(String timing) {
		this.timing = timing;
	}

	public String getGreeting() {
		return greeting;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}

	public TemplateType getTemplate() {
		return template;
	}

	public void setTemplate(TemplateType template) {
		this.template = template;
	}
	
}
