/*
 * XStream-mapped text item of a topic: tag, text content, campaign details and counters as
 * strings, plus an isExpand flag that starts false. getRule and hasTop turn raw fields into
 * display values.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.StringUtil;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("FzTopicTxt")
public class FzTopicTxt implements Serializable {

	private static final long serialVersionUID = -2707026966957148679L;
	@XStreamAlias("tagId")
	public String tagId;
	@XStreamAlias("tagDes")
	public String tagDes;
	@XStreamAlias("txtId")
	public String txtId;
	@XStreamAlias("txtContent")
	public String txtContent;
	@XStreamAlias("logo")
	public String logo;
	@XStreamAlias("companyName")
	public String companyName;
	@XStreamAlias("startTime")
	public String startTime;
	@XStreamAlias("endTime")
	public String endTime;
	@XStreamAlias("rule")
	public String rule;
	@XStreamAlias("propaganda")
	public String propaganda;
	@XStreamAlias("singleAmount")
	public String singleAmount;
	@XStreamAlias("totalCount")
	public String totalCount;
	@XStreamAlias("overplusCount")
	public String overplusCount;
	@XStreamAlias("totalAmount")
	public String totalAmount;
	@XStreamAlias("totalPushCount")
	public String totalPushCount;
	@XStreamAlias("userCount")
	public String userCount;
	@XStreamAlias("isTop")
	public String isTop;
	
	//设定默认展开的字对象
	public boolean isExpand = false;
	
	/**
	 * Turns each <br> in rule into a newline; null or empty gives "", never null. replaceAll reads
	 * <br> as a regex, which here matches the literal text.
	 */
	public String getRule(){
		if((rule!=null) && !rule.equals("")){
			return rule.replaceAll("<br>","\n");
		}
		else{
			return "";
		}
	}
	
	/**
	 * 抽证金是否置顶
	 * @return
	 */
	public boolean hasTop(){
		// True for any non-empty value other than "0", for example "1" or "2"; null, empty and "0"
		// all mean not pinned.
		return (!StringUtil.isEmpty(isTop)) && (!isTop.equals("0"));
	}
}
