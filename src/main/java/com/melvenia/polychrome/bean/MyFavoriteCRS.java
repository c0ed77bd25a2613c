/*
 * Maps one MyFavoriteCRS element: a content id, a favorite date and a nested CRSProfile element,
 * each with a plain getter and setter. Unlike MyPaidCRS, the date getter returns the string
 * exactly as it was stored.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/** 
 * @Description: 我的CRS收藏
 */
@XStreamAlias("MyFavoriteCRS")
public class MyFavoriteCRS {
	
	//CRS超级铃声Id
	@XStreamAlias("ContentId")
	public String contentId;
	
	//收藏日期
	@XStreamAlias("FavoriteDate")
	public String favoriteDate;
	
	//铃音单品简介
	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getFavoriteDate() {
		return favoriteDate;
	}

	public void setFavoriteDate(String favoriteDate) {
		this.favoriteDate = favoriteDate;
	}

	public CRSProfile getCrsProfile() {
		return crsProfile;
	}

	public void setCrsProfile(CRSProfile crsProfile) {
		this.crsProfile = crsProfile;
	}
	
	
}
