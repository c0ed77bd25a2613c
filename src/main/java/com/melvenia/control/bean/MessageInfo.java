/*
 * Local message record with type, number, time, id, text and read flag; it carries no XStream
 * mapping.
 */
package com.melvenia.control.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MessageInfo implements Serializable {

	/**
	 * Numeric id kept apart from the string id field.
	 */
	public int autoid;

	/**
	 * 类型
	 */
	public String type;

	/**
	 * 是否已读：1：已读
	 */
	public String isread;

	/**
	 * 号码
	 */
	public String mobile;

	/**
	 * 时间
	 */
	public String date;

	/**
	 * 消息id
	 */
	public String id;

	/**
	 * 消息内容
	 */
	public String message;
	
	/**
	 * True only when isread is "1"; null or empty stays false.
	 */
	public boolean isRead(){
		boolean isRead = false;
		if (!TextUtils.isEmpty(isread)) {
			if (isread.equals("1")) {
				isRead = true;
			}
		}
		return isRead;
	}
}
