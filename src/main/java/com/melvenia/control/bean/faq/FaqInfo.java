package com.melvenia.control.bean.faq;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 一个栏目的帮助内容
 */
@XStreamAlias("faqInfo")
public class FaqInfo {

	@XStreamAlias("faqPointList")
	public FaqPointList faqPointList;
}
