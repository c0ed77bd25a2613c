package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 正在展示的彩像设置
 */
@XStreamAlias("ShowingCRS")
public class ShowingCRS {

	@XStreamAlias("SettedDate")
	public String settedDate;

	@XStreamAlias("Greeting")
	public String greeting;

	@XStreamAlias("Timing")
	public String timing;

	@XStreamAlias("ContentId")
	public String contentId;

	@XStreamAlias("CRSProfile")
	public CRSProfile cRSProfile;

	@XStreamAlias("Buddies")
	public PhoneList buddies;

	public String getGreeting() {
		return greeting;
	}

	public String getTiming() {
		return timing;
	}

	public String getContentId() {
		return contentId;
	}

	public CRSProfile getcRSProfile() {
		return cRSProfile;
	}

	public PhoneList getBuddies() {
		return buddies;
	}
}
