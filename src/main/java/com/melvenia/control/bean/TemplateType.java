package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 模板类型
 */
@XStreamAlias("TemplateType")
public class TemplateType {

	@XStreamAlias("TemplateName")
	public String templateName;

	@XStreamAlias("TemplateId")
	public String templateId;

	public String getTemplateName() {
		return templateName;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
}
