package com.melvenia.control.bean.faq;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 帮助条目（HTML 内容）
 */
@XStreamAlias("faqPoint")
public class FaqPoint {

	@XStreamAlias("faqPointContent")
	public String faqPointContent;
}
