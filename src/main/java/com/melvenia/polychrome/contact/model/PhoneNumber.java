/*
 * Stores a phone number with an integer type and turns the type into a Chinese display label,
 * using the type constants declared here.
 */
package com.melvenia.polychrome.contact.model;

import java.io.Serializable;

public class PhoneNumber implements Serializable{
	
	public static final int TYPE_MOBILE = 2;
	public static final int TYPE_HOME = 1;
	public static final int TYPE_WORK = 3;
	
	public static final int TYPE_OTHER = 7;
	public static final int TYPE_FAX_WORK = 4;
	public static final int TYPE_FAX_HOME = 5;
	public static final int TYPE_CUSTOM = 0;
	public static final int TYPE_COMPANY_MAIN = 10;
	public static final int TYPE_FAX_OTHER = 13;

	private String number;//号码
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
	private int type;//类型
	
	

	public PhoneNumber(String number, int type) {
		super();
		this.number = number;
		this.type = type;
	}
	
	/**
	 * Leaves number null and type 0, which equals TYPE_CUSTOM.
	 */
	public PhoneNumber(){
		
	}
	
	
	/**
	 * 类型显示文字
	 * @return
	 */
	public String getTypeStr(){
		// Each named type except TYPE_CUSTOM has its own branch. TYPE_CUSTOM and any unlisted
		// value, such as 6, fall to the same label as TYPE_OTHER.
		String r = "其他电话";
		
		if(type == TYPE_COMPANY_MAIN){
			r = "单位电话";
		}else if(type == TYPE_FAX_HOME){
			r = "家庭传真";			
		}else if(type == TYPE_FAX_OTHER){
			r = "其他传真";			
		}else if(type == TYPE_FAX_WORK){
			r = "工作传真";			
		
		}else if(type == TYPE_HOME){
			r = "家庭电话";			
		}else if(type == TYPE_MOBILE){
			r = "手机";			
		}else if(type == TYPE_OTHER){
			r = "其他电话";			
		}else if(type == TYPE_WORK){
			r = "工作电话";			
		}else{
			r = "其他电话";
		}
		return r;
	}
	

}
