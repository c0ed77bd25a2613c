/*
 * Plain holder with no XML annotations for one returned item: number, content id, dates, greeting,
 * URLs, display method and uid. Some fields are public and some private, but each has a getter and
 * setter that pass values through unchanged.
 */
package com.melvenia.polychrome.bean;

/**
 * @ClassName: CaiXiangShowingObject.java
 * @Description: 接口返回当前彩象实体类
 */
public class CaiXiangShowingObject {
	/**
	 * Public fields can be assigned directly as well as through setters, so both paths must be
	 * checked when tracing where a value came from.
	 */
	public String missdn;
	public String cid;
	public String setDate;
	public String guoQiDate;
	public String greeting;
	public String url;
	public String show_method;
	public String uid;
	// 大图描述
	private String description;
	// 缩略图
	private String thum_url;
	// 开始时间(成功)
	public String start_time;
	// 结束时间(失效)
	private String end_time;
	//是否是当前彩像
	private String iscurrent="0";
	//当前活动彩象 是否是GIF彩象
	private String isgif="0";
	public String getThum_url() {
		return thum_url;
	}

	public void setThum_url(String thum_url) {
		this.thum_url = thum_url;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getMissdn() {
		return missdn;
	}

	public void setMissdn(String missdn) {
		this.missdn = missdn;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getSetDate() {
		return setDate;
	}

	public void setSetDate(String setDate) {
		this.setDate = setDate;
	}

	public String getGuoQiDate() {
		return guoQiDate;
	}

	public void setGuoQiDate(String guoQiDate) {
		this.guoQiDate = guoQiDate;
	}

	public String getGreeting() {
		return greeting;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getShow_method() {
		return show_method;
	}

	public void setShow_method(String show_method) {
		this.show_method = show_method;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * iscurrent and isgif start as the string "0" rather than null, so equals checks on them get a
	 * value even if no setter ran.
	 */
	public String getIscurrent() {
		return iscurrent;
	}

	public void setIscurrent(String iscurrent) {
		this.iscurrent = iscurrent;
	}

	public String getIsgif() {
		return isgif;
	}

	public void setIsgif(String isgif) {
		this.isgif = isgif;
	}

	
	

}
