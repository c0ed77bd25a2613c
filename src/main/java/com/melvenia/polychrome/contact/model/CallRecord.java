/*
 * Serializable bean for one call-log entry. Besides the call fields it has a selection flag, an
 * owner string and a count, and every method only reads or writes its own field. toString prints
 * the call fields but leaves out check, belong and count.
 */
package com.melvenia.polychrome.contact.model;

import java.io.Serializable;

public class CallRecord implements Serializable {
	
	/**
	 * A fixed version id, so serialized records stay readable as long as the field layout is
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 是否选中
	 */
	private boolean check;

	private String belong;
	/**
	 * 记录id
	 */
	private int recordId;
	/**
	 * 缓存名称
	 */
	private String cachedName;
	
	private String cachedNumberLabel;
	private String cachedNumberType;
	/**
	 * 记录日期
	 */
	private long date;
	/**
	 * 通话时长
	 */
	private long duration;
	/**
	 * 是否漏接
	 */
	private boolean newFlag;
	/**
	 * 号码
	 */
	private String number;
	/**
	 * 类型
	 */
	private int type;

	/**
	 * @param belong
	 *            the belong to set
	 */
	public void setBelong(String belong) {
		this.belong = belong;
	}

	/**
	 * @return the belong
	 */
	public String getBelong() {
		return belong;
	}
	
	
	public void setCheck(boolean check) {
		this.check = check;
	}

	public boolean isCheck() {
		return check;
	}

	/**
	 * 获取id
	 * 
	 * @return
	 */
	public int get_id() {
		// Exposes recordId under the name get_id; set_id writes the same field.
		return recordId;
	}

	/**
	 * 设置id
	 * 
	 * @param id
	 */
	public void set_id(int id) {
		this.recordId = id;
	}

	/**
	 * 获取缓存名称
	 * 
	 * @return
	 */
	public String getCachedName() {
		return cachedName;
	}

	/**
	 * 设置缓存名字
	 * 
	 * @param cachedName
	 */
	public void setCachedName(String cachedName) {
		this.cachedName = cachedName;
	}

	public String getCachedNumberLabel() {
		return cachedNumberLabel;
	}

	public void setCachedNumberLabel(String cachedNumberLabel) {
		this.cachedNumberLabel = cachedNumberLabel;
	}

	public String getCachedNumberType() {
		return cachedNumberType;
	}

	public void setCachedNumberType(String cachedNumberType) {
		this.cachedNumberType = cachedNumberType;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * 是否为未接来电
	 * 
	 * @return
	 */
	public boolean isNew() {
		// Returns newFlag, the field the existing comments describe as marking a missed call.
		return newFlag;
	}

	/**
	 * 设置是否为未接来电
	 * 
	 * @param newFlag
	 */
	public void setNew(boolean newFlag) {
		this.newFlag = newFlag;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// check, belong and count are left out, so two records that differ only in those print the
		// same text.
		return "CallRecord [_id=" + recordId + ", cachedName=" + cachedName
				+ ", cachedNumberLabel=" + cachedNumberLabel
				+ ", cachedNumberType=" + cachedNumberType + ", date=" + date
				+ ", duration=" + duration + ", isNew=" + newFlag + ", number="
				+ number + ", type=" + type + "]";
	}

	/**
	 * Starts at 0 until setCount is called; nothing in this class reads it.
	 */
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
