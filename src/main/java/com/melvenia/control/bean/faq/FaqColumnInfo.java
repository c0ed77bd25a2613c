package com.melvenia.control.bean.faq;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 帮助栏目
 */
@XStreamAlias("faqColumnInfo")
public class FaqColumnInfo {

	@XStreamAlias("faqColumnID")
	public String faqColumnID;

	@XStreamAlias("faqColumnName")
	public String faqColumnName;
}
