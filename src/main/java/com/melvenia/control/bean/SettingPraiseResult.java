/*
 * XStream response bean adding a praise list and a count string to BaseBean's fields.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("SettingPraiseResult")
public class SettingPraiseResult extends BaseBean {
	
	@XStreamAlias("praiseList")
	public PraiseList praiseList = new PraiseList();
	
	@XStreamAlias("count")
	public String count;
}
