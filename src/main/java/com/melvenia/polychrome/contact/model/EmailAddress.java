/*
 * Pairs an email address with a type string and turns that type into a Chinese display label. The
 * type constants are the platform Email type integers turned into strings, so a stored type must
 * be that exact string form to match.
 */
package com.melvenia.polychrome.contact.model;

import android.provider.ContactsContract.CommonDataKinds.Email;

import java.io.Serializable;

public class EmailAddress implements Serializable{
	
	public final static String TYPE_HOME=String.valueOf(Email.TYPE_HOME);
	public final static String TYPE_WORK=String.valueOf(Email.TYPE_WORK);
	public final static String TYPE_OTHER=String.valueOf(Email.TYPE_OTHER);
	
	private String address;//邮箱地址
	
	private String type;//邮箱类型 

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	
	
	

	public EmailAddress(String address, String type) {
		super();
		this.address = address;
		this.type = type;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	
	
	/**
	 * 类型显示文字
	 * @return
	 */
	public String getTypeStr(){
		// Compares by calling equals on the constant, so a null or unknown type never throws. Both
		// cases fall through to the same label as TYPE_OTHER, and only the home and work constants
		// get their own labels.
		String r = "其他邮箱";
		if(TYPE_HOME.equals(type)){
			r = "个人邮箱";
		}else if(TYPE_OTHER.equals(type)){
			r = "其他邮箱";			
		}else if(TYPE_WORK.equals(type)){
			r = "工作邮箱";			
		}else{
			r = "其他邮箱";
		}
		return r;
	}
	
	
	

}
