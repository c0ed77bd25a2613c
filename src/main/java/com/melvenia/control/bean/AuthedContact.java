/*
 * Holds the contacts parsed from an AuthedContact element, where each repeated Contact child
 * becomes one list entry; the getter and setter only expose that list.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("AuthedContact")
public class AuthedContact {

	// 通讯录
	@XStreamImplicit(itemFieldName = "Contact")
	public List<Contact> phoneContactList;

	public List<Contact> getPhoneContactList() {
		return phoneContactList;
	}

	public void setPhoneContactList(List<Contact> phoneContactList) {
		this.phoneContactList = phoneContactList;
	}
}
