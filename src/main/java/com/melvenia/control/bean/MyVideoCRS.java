/*
 * Local record of a video CRS with name, id, file path, poster URL, type and download time, plus
 * two UI flags; it carries no XStream mapping and is Serializable for Java serialization.
 */
package com.melvenia.control.bean;

import java.io.Serializable;

public class MyVideoCRS implements Serializable {

	/**
	 * Fixed at 1L so serialized forms stay readable while the class shape holds.
	 */
	private static final long serialVersionUID = 1L;
	
	private String videoName;
	private String videoId;
	private String filepath;
	private String posterUrl;
	private String crsType;
	private String downloadtime;
	public String getDownloadtime() {
		return downloadtime;
	}

	public void setDownloadtime(String downloadtime) {
		this.downloadtime = downloadtime;
	}

	/**
	 * Starts false, but the setter accepts null and getIsShowSetting returns it as is, so unboxing
	 * the result can throw NullPointerException.
	 */
	private Boolean isShowSetting = false;

	/**
	 * Selection state read by isCheck; starts false.
	 */
	private boolean isCheck = false;

	public Boolean getIsShowSetting() {
		return isShowSetting;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setIsShowSetting(Boolean isShowSetting) {
		this.isShowSetting = isShowSetting;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public String getCrsType() {
		return crsType;
	}

	public void setCrsType(String crsType) {
		this.crsType = crsType;
	}

}
