/*
 * XStream mapping for a <CRSInfo> element holding a content item, a timing string, a greeting and
 * a template; the content and template types come from com.melvenia.control.bean. Getters and
 * setters pass values straight through, and DefaultCRSInfo repeats the same four fields and
 * element names under its own root.
 */
package com.melvenia.polychrome.bean.base;

import com.melvenia.control.bean.ContentType;
import com.melvenia.control.bean.TemplateType;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * @Description: 普通用户设置信息
 *
 */
@XStreamAlias("CRSInfo")
public class CRSInfo {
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
