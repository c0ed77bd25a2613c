package com.melvenia.control.bean.faq;

import com.melvenia.control.bean.BaseBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 帮助栏目查询结果
 */
@XStreamAlias("QueryMiguCloudFaqListResult")
public class QueryMiguCloudFaqListResult extends BaseBean {

	@XStreamAlias("faqColumnList")
	public FaqColumnList faqColumnList;
}
