/*
 * Holds one address-book contact with its id, name, numbers, photo and check state, and carries no
 * XStream aliases. Sorting needs setNamePinyin to have been called with the name first, since
 * compareTo compares the converted pinyin without regard to case. getContactAddress asks
 * CallNumberHandleUtils for a label for contactnum, using an Android Context.
 */
package com.melvenia.control.bean;

import android.content.Context;
import android.graphics.Bitmap;

import com.melvenia.control.util.HanziHelper;
import com.melvenia.control.util.mobile.CallNumberHandleUtils;

/**
 * 联系人实体类
 * 
 * 
 */
public class ContactInfo implements Comparable<ContactInfo> {
	public String contactid;
	public String contactname;
	public String contactnum;
	public String defaultcontactnum;
	public String type = "2";

	// 拼音字段
	private String namePinyin;
	public String set_time;// 时间
	public Bitmap photoBit;
	public String photoUri;

	private String bindingShortNum;

	// 0是默认联系人地址；1是自定义的通讯录头像
	public String photoType = "0";
	
	/**
	 * 该联系人是否可以开通
	 */
	public String statu; 
	
	public ContactInfo() {

	}

	public String getBindingShortNum() {
		return bindingShortNum;
	}

	public void setBindingShortNum(String bindingShortNum) {
		this.bindingShortNum = bindingShortNum;
	}

	public String getPhotoUri() {
		return photoUri;
	}

	public void setPhotoUri(String photoUri) {
		this.photoUri = photoUri;
	}

	/**
	 * 获取名字拼音
	 * 
	 * @return String
	 */
	public String getNamePinyin() {
		return namePinyin;
	}

	/**
	 * 根据名字设置拼音
	 * 
	 * @param name
	 *            void
	 */
	public void setNamePinyin(String name) {

		// Null or empty names store "" rather than null, so compareTo can run on this contact
		// afterwards.
		if (name == null || name.equals("")) {
			namePinyin = "";
		} else {
			this.namePinyin = HanziHelper.words2Pinyin(name);
		}

	}

	private Boolean isCheck = false;

	public Boolean getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(Boolean isCheck) {
		this.isCheck = isCheck;
	}

	/**
	 * Throws NullPointerException when either contact's pinyin is still null because setNamePinyin
	 * was never called.
	 */
	@Override
	public int compareTo(ContactInfo another) {
		// 按照名字排序
		return getNamePinyin().compareToIgnoreCase(another.getNamePinyin());
	}

	public String getContactAddress(Context context) {
		if (contactnum != null && !contactnum.equals("")) {
			return CallNumberHandleUtils.getAreaLabel(context, contactnum);
		}
		return "";

	}

}
