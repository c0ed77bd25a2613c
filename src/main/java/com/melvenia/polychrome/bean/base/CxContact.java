/*
 * XStream mapping for one phone number, written as a <Phone> child; CxContacts sends a list of
 * these.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * @Description: 注册和查询PUNCH接口
 * 
 */
@XStreamAlias("cxContact")
public class CxContact {

	@XStreamAlias("Phone")
	public String phone;

	public CxContact(String phone) {
		super();
		this.setPhone(phone);
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
