/*
 * Holds one phone-book contact for the UI, with Jackson names on the JSON-mapped fields and a
 * pinyin form of the name used for sorting. setNamePinyin converts the given text, and compareTo
 * orders contacts by that stored pinyin, ignoring case.
 */
package com.melvenia.polychrome.bean;

import android.graphics.Bitmap;

import com.melvenia.polychrome.util.PinyinConverter;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * @ClassName: ContactInfo
 * @Description: 手机通讯录信息
 */
public class ContactInfo implements Comparable<ContactInfo> {
	//联系人头像
	public String photoUri;
	//联系人头像 ui显示用
	public  Bitmap photoBit;
	//联系人昵称 联系人昵称显示用
	@JsonProperty("contactname")
	public String contactname;
	//联系人id
	@JsonProperty("contactid")
	public String contactid;
	//手机默认号码
	public  String  defaultcontactnum;
	//手机联系人号码
	@JsonProperty("mobilenum")
	public  String contactnum;
	//联系人状态
	@JsonProperty("status")
	public  String statu;
	//联系人类型
	public String type="2";
	//彩像设置时间
	public String set_time ;
	
	private  String namePinyin;
	//标记用户是否为选中状态
	private Boolean isCheck=false;
	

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
	    * Null or empty input stores ""; any other text is stored as the result of
	    * PinyinConverter.toPinyin.
	    */
	   public void setNamePinyin(String namePinyin) {
	        if (namePinyin == null || namePinyin.equals("")) {
	            this.namePinyin= "";
	        } else {
	            this.namePinyin = PinyinConverter.toPinyin(namePinyin);
	        }

	    }

	public Boolean getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(Boolean isCheck) {
		this.isCheck = isCheck;
	}

	/**
	 * setNamePinyin must be called on both contacts first, because namePinyin starts null and a
	 * null on either side of compareToIgnoreCase throws NullPointerException.
	 */
	@Override
	public int compareTo(ContactInfo another) {
		return this.getNamePinyin().compareToIgnoreCase((another.getNamePinyin()));
	}
	
}
