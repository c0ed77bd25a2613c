package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 正播铃音列表
 */
@XStreamAlias("ShowingCRS")
public class ShowingCRS {

	//设置日期
	@XStreamAlias("SettedDate")
	public String settedDate;
	
	//是否为当前使用
	@XStreamAlias("IsCurrentUsed")
	public String isCurrentUsed;
	
	//设置方式描述
	@XStreamAlias("Description")
	public String description; 
	
	//祝福语;
	@XStreamAlias("Greeting")
	public String greeting;

	//生效时机
	@XStreamAlias("Timing")
	public String timing;
	
	//超级铃声模版地址  (默认值：null；)
	@XStreamAlias("TemplateUrl")
	public String templateUrl;
	
	//模板Id
	@XStreamAlias("TemplateId")
	public String templateId; 
	
	//铃音单品简介
	@XStreamAlias("CRSProfile")
	public CRSProfile cRSProfile;
	
	//多人彩铃简介
	@XStreamAlias("Buddies")
	public String Buddies;
	
	//CRS超级铃声Id
	@XStreamAlias("ContentId")
	public String contentId;

	
	
	
	
	
}
