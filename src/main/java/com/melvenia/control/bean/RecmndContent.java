/*
 * XStream bean for one recommended content item, holding identifiers, text and URLs as strings,
 * plus a login flag read through getIsLogin.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RecmndContent")
public class RecmndContent {
	
	@XStreamAlias("type")
	public String type;
	
	@XStreamAlias("recmndContentId")
	public String recmndContentId;
	
	@XStreamAlias("recmndContentName")
	public String recmndContentName;
	
	@XStreamAlias("recmndContentDes")
	public String recmndContentDes;
	
	@XStreamAlias("recmndContentUrl")
	public String recmndContentUrl;
	
	@XStreamAlias("pbsUrl")
	public String pbsUrl;
	
	/**
	 * 1登录，0未登录
	 */
	@XStreamAlias("isLogin")
	public String isLogin;
	
	/**
	 * Returns true only for exactly "1"; null, empty, "0" or any other value gives false.
	 */
	public boolean getIsLogin() {
		// The null check must run first because equals is called on the field itself.
		if (isLogin == null || isLogin.equals("")) {
			return false;
		}
		if(isLogin.equals("1")){
			return true;
		}
		return false;
	}
}
