/*
 * Maps an AuthedContact XML element onto a list of Contact entries for XStream.
 */
package com.melvenia.polychrome.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * @ClassName: AuthedContact.java
 */
@XStreamAlias("AuthedContact")
public class AuthedContact {
	/**
	 * Implicit collection: each Contact child element sits directly under AuthedContact, with no
	 * wrapping list element.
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
