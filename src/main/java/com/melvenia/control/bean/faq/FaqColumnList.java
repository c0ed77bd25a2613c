package com.melvenia.control.bean.faq;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 帮助栏目列表
 */
@XStreamAlias("faqColumnList")
public class FaqColumnList {

	@XStreamImplicit(itemFieldName = "faqColumnInfo")
	public ArrayList<FaqColumnInfo> faqColumnInfos;
}
