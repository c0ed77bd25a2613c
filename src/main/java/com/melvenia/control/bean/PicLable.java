/*
 * Picture label with id, text, URL, preview list and a string selection flag that getSelectStatus
 * and setSelectStatus turn into a boolean.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("PicLable")
public class PicLable {

	@XStreamAlias("lableId")
	public String lableId;

	@XStreamAlias("lableDec")
	public String lableDec;

	@XStreamAlias("lableUrl")
	public String lableUrl;
	@XStreamAlias("isSelect")
	public String isSelect;// 是否已经被选中（1：选中，0：未选中）
	@XStreamAlias("previewList")
	public PreviewList previewList;

	/**
	 * True only for "1"; null, empty and other values give false.
	 */
	public boolean getSelectStatus() {
		if (isSelect != null && !isSelect.equals("")) {
			if (isSelect.equals("1")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes "1" or "0"; a null argument throws NullPointerException when unboxed.
	 */
	public void setSelectStatus(Boolean selectStatus) {
		if (selectStatus) {
			isSelect = "1";
		} else {
			isSelect = "0";
		}
	}
}
