/*
 * XStream model of a cxContact element holding one Phone child; the only constructor takes the
 * phone.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * @ClassName: CxContact.java
 */
@XStreamAlias("cxContact") 
public class CxContact {
	@XStreamAlias("Phone")  
	public String phone;
	

	public CxContact(String phone) {
		setPhone(phone);
	}
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	
	
}
