/*
 * Parameter response extending BaseBean: a SoftwareList, a CampaigTemplateStart, a Welcome object
 * and a plain share message string, each read from the element with the same alias.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GetParaInfoResult")
public class GetParaInfoResult extends BaseBean{
	@XStreamAlias("softwareList")
	public SoftwareList softwareList;
	@XStreamAlias("campaigTemplateStart")
	public CampaigTemplateStart campaigTemplateStart;
	@XStreamAlias("shareMessage")
	public String shareMessage;
	@XStreamAlias("welcome")
	public Welcome welcome;
}
