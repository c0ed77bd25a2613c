/*
 * Root ContactInfo element holding NewContact entries; XStreamImplicit without an item name leaves
 * each entry under NewContact's own alias, contact.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("ContactInfo")
public class NewContactInfo {

	@XStreamImplicit
	public ArrayList<NewContact> NewContactList;

	public ArrayList<NewContact> getNewContactList() {
		return NewContactList;
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public void setNewContactList(ArrayList<NewContact> newContactList) {
		this.NewContactList = newContactList;
	}

}
