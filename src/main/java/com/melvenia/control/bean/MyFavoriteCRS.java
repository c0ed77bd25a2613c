package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 收藏的彩像
 */
@XStreamAlias("MyFavoriteCRS")
public class MyFavoriteCRS {

	@XStreamAlias("ContentId")
	public String contentId;

	@XStreamAlias("FavoriteDate")
	public String favoriteDate;

	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;

	public String getContentId() {
		return contentId;
	}

	public String getFavoriteDate() {
		return favoriteDate;
	}

	public CRSProfile getCrsProfile() {
		return crsProfile;
	}
}
