package com.melvenia.control.bean.faq;

import com.melvenia.control.bean.BaseBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 帮助内容查询结果
 */
@XStreamAlias("QueryMiguCloudFaqInfoResult")
public class QueryMiguCloudFaqInfoResult extends BaseBean {

	@XStreamAlias("faqInfo")
	public FaqInfo faqInfo;
}
