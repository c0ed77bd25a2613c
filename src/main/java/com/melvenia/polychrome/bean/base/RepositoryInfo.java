/*
 * XStream binding for a RepositoryInfo element that summarises a user's CRS repository as counts:
 * settings, buddy settings, paid, gifted, DIY and favourite items, plus the remaining DIY
 * capacity. Every value is a String copied as read, with no parsing or checks, so any numeric use
 * is up to the caller.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("RepositoryInfo")
public class RepositoryInfo {
	//设定过的普通CRS数
	@XStreamAlias("MySettings")
	public String mySettings;
	//设定过的至少有一个好友上传DIY的CRS总数
	@XStreamAlias("BuddiesSettings")
	public String buddiesSettings;
	//购买过的CRS总数
	@XStreamAlias("MyPaids")
	public String myPaids;
	//收到过的礼物CRS总数
	@XStreamAlias("MyGifts")
	public String myGifts;
	//DIY设定过的CRS总数
	@XStreamAlias("MyDiy")
	public String myDiy;
	//当前收藏夹内CRS数
	@XStreamAlias("MyFavorite")
	public String myFavorite;
	//DIY可用容量
	@XStreamAlias("DiyAvailability")
	public String diyAvailability;
	
	/**
	 * Each getter returns the raw text of its element, or null when that element was absent from
	 * the parsed XML.
	 */
	public String getMySettings() {
		return mySettings;
	}
	public void setMySettings(String mySettings) {
		this.mySettings = mySettings;
	}
	public String getBuddiesSettings() {
		return buddiesSettings;
	}
	public void setBuddiesSettings(String buddiesSettings) {
		this.buddiesSettings = buddiesSettings;
	}
	public String getMyPaids() {
		return myPaids;
	}
	public void setMyPaids(String myPaids) {
		this.myPaids = myPaids;
	}
	public String getMyGifts() {
		return myGifts;
	}
	public void setMyGifts(String myGifts) {
		this.myGifts = myGifts;
	}
	public String getMyDiy() {
		return myDiy;
	}
	public void setMyDiy(String myDiy) {
		this.myDiy = myDiy;
	}
	public String getMyFavorite() {
		return myFavorite;
	}
	public void setMyFavorite(String myFavorite) {
		this.myFavorite = myFavorite;
	}
	public String getDiyAvailability() {
		return diyAvailability;
	}
	public void setDiyAvailability(String diyAvailability) {
		this.diyAvailability = diyAvailability;
	}
	

}
