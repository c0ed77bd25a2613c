/*
 * User parameter response extending BaseBean with five string flags, each paired with a load
 * method that turns it into a boolean.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("GetUserParaInfoResult")
public class GetUserParaInfoResult extends BaseBean{
	
	@XStreamAlias("isPicCorpUser")
	public String isPicCorpUser;
	@XStreamAlias("isOpenTxt")
	public String isOpenTxt;
	@XStreamAlias("isTxtProvince")
	public String isTxtProvince;
	@XStreamAlias("isFzProvince")
	public String isFzProvince;
	@XStreamAlias("txtMode")
	public String txtMode;
	
	/**
	 * Like the other four load methods, true only for the exact string "1"; null, empty, "0" or
	 * "true" all give false, so a feature is on only when "1" is sent.
	 */
	public boolean loadPicCorpUser(){
		return ((isPicCorpUser!=null)&&(!isPicCorpUser.equals("")) && (isPicCorpUser.equals("1")));
	}
	
	public boolean loadOpenText(){
		return ((isOpenTxt!=null)&&(!isOpenTxt.equals("")) && (isOpenTxt.equals("1")));
	}
	
	public boolean loadTxtProvince(){
		return ((isTxtProvince!=null)&&(!isTxtProvince.equals("")) && (isTxtProvince.equals("1")));
	}
	
	public boolean loadFzProvince(){
		return ((isFzProvince!=null)&&(!isFzProvince.equals("")) && (isFzProvince.equals("1")));
	}
	
	public boolean loadTextMode(){
		return ((txtMode!=null)&&(!txtMode.equals("")) && (txtMode.equals("1")));
	}
}
