/*
 * Contact record read from JSON (id, name, mobile number, status), plus local-only fields for
 * photo, pinyin sort key and a selection flag. Contacts sort by the pinyin key, so setNamePinyin
 * must be called on each contact before a list of them is sorted.
 */
package com.melvenia.polychrome.bean.poly;

import android.graphics.Bitmap;

import com.melvenia.polychrome.util.PinyinConverter;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 联系人对象
 */
public class ContactInfo implements Comparable<ContactInfo> {

	@JsonProperty(value = "contactid")
	public String contactid;

	@JsonProperty(value = "contactname")
	public String contactname;

	@JsonProperty(value = "mobilenum")
	public String contactnum;

	public String defaultcontactnum;

	@JsonProperty(value = "status")
	public String statu;
	
	public String set_time;

	public String type="2";
	
	public Bitmap photoBit;
	
	public String photoUri;
	
	private String namePinyin;
	
	public String getPhotoUri() {
		return photoUri;
	}

	public void setPhotoUri(String photoUri) {
		this.photoUri = photoUri;
	}
	
	public String getNamePinyin() {
		return namePinyin;
	}

	/**
	 * Stores the pinyin conversion of the given name, not the name itself; null or empty input
	 * stores an empty key.
	 */
	public void setNamePinyin(String namePinyin) {
		if(namePinyin==null||namePinyin.equals("")){
			this.namePinyin= "";
		}else{
			this.namePinyin = PinyinConverter.toPinyin(namePinyin);
		}
	}

	private  Boolean check=false;
	
	
	public Boolean getIsCheck() {
		return check;
	}

	public void setIsCheck(Boolean check) {
		this.check = check;
	}

	/**
	 * Case-insensitive order by pinyin key, so both contacts need setNamePinyin called first or
	 * the key is still null.
	 */
	@Override
	public int compareTo(ContactInfo another) {
		return this.getNamePinyin().compareToIgnoreCase(another.getNamePinyin());
	}
	
}
