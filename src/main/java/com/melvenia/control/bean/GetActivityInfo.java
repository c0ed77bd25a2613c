/*
 * XStream-mapped activity popup data on top of BaseBean: banner, explanation, sign-in state, share
 * texts and picture URLs, all as strings, with two helpers for display.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

//幸运摇一摇 弹出首页的实体
@XStreamAlias("GetActivityInfo")
public class GetActivityInfo extends BaseBean implements Serializable{

	private static final long serialVersionUID = -7036080329190326696L;
	
	//活动背景
	@XStreamAlias("bannerAddr")
	public String bannerAddr;
	//活动说明的文字
	@XStreamAlias("explain")
	public String explain;
	//是否签到
	@XStreamAlias("isSignIn")
	public String isSignIn;
	//签到日期
	@XStreamAlias("signDate")
	public String signDate;
	//是否立即补签
	@XStreamAlias("remindImmediate")
	public String remindImmediate;
	//是否延期补签
	@XStreamAlias("remindPostpone")
	public String remindPostpone;
	//标题
	@XStreamAlias("title")
	public String title;
	//星期几
	@XStreamAlias("week")
	public String week;
	//分享的内容
	@XStreamAlias("shareInfo")
	public String shareInfo;
	//分享的地址
	@XStreamAlias("shareAddr")
	public String shareAddr;
	//大奖描述
	@XStreamAlias("prizeDescription")
	public String prizeDescription;
	//活动分享画面
	@XStreamAlias("actPicShareUrl")
	public String actPicShareUrl;
	//红包分享画面
	@XStreamAlias("redPicShareUrl")
	public String redPicShareUrl;
	
	//是否签到
	public boolean hasSignIn(){
		// True only when isSignIn is exactly "0"; the null and empty checks only guard the equals
		// call, so null, empty and "1" all give false.
		return ((isSignIn!=null)&&(!isSignIn.equals("")) && (isSignIn.equals("0")));
	}
	
	/**
	 * Returns explain with each <br> replaced by a newline, or "" when explain is null or empty;
	 * replace matches the text literally, not as a regex.
	 */
	public String getExplainText(){
		String allContent = "";
		
		if((explain!=null) && !explain.equals("")){
			allContent += explain.toString();
			allContent = allContent.replace("<br>", "\n");
		}
		
		return allContent;
	}
	
}
