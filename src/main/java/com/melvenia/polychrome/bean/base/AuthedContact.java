/*
 * XStream mapping for an <AuthedContact> response that carries a list of Contact entries.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * @Description: 查询是否注册接口<br>
 *               返回用户的通讯录 的结果
 *
 */
@XStreamAlias("AuthedContact")
public class AuthedContact {

	/**
	 * Implicit collection: each <Contact> element sits directly under the root, with no wrapping
	 * list element.
	 */
	@XStreamImplicit(itemFieldName = "Contact")
	public List<Contact> phoneContactList;

	public List<Contact> getPhoneContactList() {
		return phoneContactList;
	}

	public void setPhoneContactList(List<Contact> phoneContactList) {
		this.phoneContactList = phoneContactList;
	}

}
