/*
 * XStream mapping for a <DefaultCRSInfo> element with content, timing, greeting and template
 * children. Its fields and element names match CRSInfo and only the root alias differs, so each
 * root element name maps to its own class. Getters and setters pass values through unchanged.
 */
package com.melvenia.polychrome.bean.base;

import com.melvenia.control.bean.ContentType;
import com.melvenia.control.bean.TemplateType;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * @Description: 普通用户设置信息
 *
 */
@XStreamAlias("DefaultCRSInfo")
public class DefaultCRSInfo {
	
	@XStreamAlias("content")
	public ContentType content;
	
	@XStreamAlias("timing")
	public String timing;
	
	@XStreamAlias("greeting")
	public String greeting;
	
	@XStreamAlias("template")
	public TemplateType template;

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
