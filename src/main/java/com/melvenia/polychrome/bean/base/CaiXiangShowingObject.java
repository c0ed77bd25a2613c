/*
 * Plain holder for one display record, all strings: a number (missdn), content id, URL, set and
 * expiry dates, greeting, start and end times, uid and a show method. Every field except endTime
 * is public. endTime is reachable only through getEnd_time and setEnd_time, whose names follow the
 * start_time style rather than the field's own name. No accessor converts or checks its value, so
 * callers get back exactly what was stored, null included.
 */
package com.melvenia.polychrome.bean.base;

/**
 * 
 * @ClassName: CaiXiangShowingObject
 * 
 */
public class CaiXiangShowingObject {
	
	public String missdn;
	// 彩页的cid
	public String cid;
	public String url;
	// 设置时间
	public String setDate;
	// 过期时间
	public String guoQiDate;
	// 问候语
	public String greeting;
	public String start_time;
	private String endTime;
	public String uid;
	public String show_method;
	
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return endTime;
	}
	public void setEnd_time(String endTime) {
		this.endTime = endTime;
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
	/**
	 * @return the show_method
	 */
	public String getShow_method() {
		return show_method;
	}
	/**
	 * @param show_method the show_method to set
	 */
	public void setShow_method(String show_method) {
		this.show_method = show_method;
	}
	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}
	/**
	 * @param uid the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}
	
}
