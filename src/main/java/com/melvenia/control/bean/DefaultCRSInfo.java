package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 系统默认的来电展示内容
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

	public String getTiming() {
		return timing;
	}

	public String getGreeting() {
		return greeting;
	}

	public TemplateType getTemplate() {
		return template;
	}
}
