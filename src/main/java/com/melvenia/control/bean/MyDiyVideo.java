/*
 * One DIY video entry read from lower-case XML elements, with a VideoInfo and two local UI flags;
 * unlike MyDIYCRS, every getter returns the stored value unchanged.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("myDiyVideo")
public class MyDiyVideo {

	@XStreamAlias("contentId")
	public String contentId;
	
	@XStreamAlias("diyDate")
	public String diyDate;
	
	@XStreamAlias("cost")
	public String cost;
	
	@XStreamAlias("shared")
	public String shared;
	
	@XStreamAlias("verifyState")
	public String verifyState;
	
	@XStreamAlias("videoInfo")
	public VideoInfo videoInfo;
	
	/**
	 * Public and also reached through isCheck and setCheck, so both paths change the same state.
	 */
	public boolean isCheck = false;
	
	/**
	 * Boxed so a null can be stored; getIsShowSetting maps null to false.
	 */
	private Boolean isShowSetting = false;
	
	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getDiyDate() {
		return diyDate;
	}

	public void setDiyDate(String diyDate) {
		this.diyDate = diyDate;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getVerifyState() {
		return verifyState;
	}

	public void setVerifyState(String verifyState) {
		this.verifyState = verifyState;
	}

	public String getShared() {
		return shared;
	}

	public void setShared(String shared) {
		this.shared = shared;
	}

	public VideoInfo getVideoInfo() {
		return videoInfo;
	}

	public void setVideoInfo(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	
	/**
	 * Returns false for null, so callers can unbox the result without a NullPointerException.
	 */
	public Boolean getIsShowSetting() {
		return isShowSetting==null ?false:isShowSetting;
	}

	public void setIsShowSetting(Boolean isShowSetting) {
		this.isShowSetting = isShowSetting;
	}

}
