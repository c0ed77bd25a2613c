package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 我的 DIY 彩像
 */
@XStreamAlias("MyDIYCRS")
public class MyDIYCRS {

	@XStreamAlias("ContentId")
	public String contentId;

	@XStreamAlias("DIYDate")
	public String diyDate;

	@XStreamAlias("VerifyState")
	public String verifyState;

	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;

	public String getContentId() {
		return contentId;
	}

	public String getDiyDate() {
		return diyDate;
	}

	public String getVerifyState() {
		return verifyState;
	}

	public CRSProfile getCrsProfile() {
		return crsProfile;
	}

	public void setCrsProfile(CRSProfile crsProfile) {
		this.crsProfile = crsProfile;
	}

}
