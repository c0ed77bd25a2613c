package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 一条来电展示设置
 */
@XStreamAlias("settingInfo")
public class DisplaySettingInfo {

	@XStreamAlias("settingId")
	public String settingId;

	@XStreamAlias("priority")
	public String priority;

	@XStreamAlias("dateType")
	public String dateType;

	@XStreamAlias("settingWeek")
	public String settingWeek;

	@XStreamAlias("settingStartDate")
	public String settingStartDate;

	@XStreamAlias("settingEndDate")
	public String settingEndDate;

	@XStreamAlias("settingStartTime")
	public String settingStartTime;

	@XStreamAlias("settingEndTime")
	public String settingEndTime;

	@XStreamAlias("timing")
	public String timing;

	@XStreamAlias("greeting")
	public String greeting;

	@XStreamAlias("content")
	public ContentType settingContentType;

	public String getSettingId() {
		return settingId;
	}

	public String getPriority() {
		return priority;
	}

	public String getDateType() {
		return dateType;
	}

	public String getSettingWeek() {
		return settingWeek;
	}

	public String getSettingStartDate() {
		return settingStartDate;
	}

	public String getSettingEndDate() {
		return settingEndDate;
	}

	public String getSettingStartTime() {
		return settingStartTime;
	}

	public String getSettingEndTime() {
		return settingEndTime;
	}

	public String getTiming() {
		return timing;
	}

	public String getGreeting() {
		return greeting;
	}

	public ContentType getSettingContentType() {
		return settingContentType;
	}
}
