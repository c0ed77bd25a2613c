/*
 * XStream binding for one MyFavoriteCRS element: a content id, a favorite date and a nested
 * CRSProfile, exposed through plain getters and setters that convert nothing.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MyFavoriteCRS")
public class MyFavoriteCRS {
	@XStreamAlias("ContentId")
	public String contentId;
	@XStreamAlias("FavoriteDate")
	public String favoriteDate;
	/**
	 * Serialized as a nested CRSProfile element inside MyFavoriteCRS.
	 */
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
