package com.melvenia.control.bean.faq;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import java.util.ArrayList;

/**
 * 帮助条目列表
 */
@XStreamAlias("faqPointList")
public class FaqPointList {

	@XStreamImplicit(itemFieldName = "faqPoint")
	public ArrayList<FaqPoint> faqPoints;
}
