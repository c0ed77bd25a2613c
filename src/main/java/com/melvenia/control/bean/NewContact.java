/*
 * Contact element used with XStream. The name setters pass names through Setting.getSpecialString
 * and Base64Code.encodedBase64 before storing, so the getters return that converted form. XStream
 * fills fields by reflection, so values read from XML skip these setters.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.Base64Code;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("contact")
public class NewContact {

	@XStreamAlias("groupName")
	public String groupName = "";
	@XStreamAlias("groupId")
	public String groupId = "";
	@XStreamAlias("contactName")
	public String contactName;
	@XStreamAlias("contactMobile")
	public String contactMobile;
	@XStreamAlias("contactFlag")
	public String contactFlag;
	@XStreamAlias("contactPortrait")
	public String contactPortrait;

	public String getContactFlag() {
		return contactFlag;
	}

	public void setContactFlag(String contactFlag) {
		this.contactFlag = contactFlag;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		// A null name is replaced by "" before conversion.
		if (groupName == null) {
			groupName = "";
		}
		// Stores the converted value; passing getGroupName's result back in would convert it a
		// second time.
		this.groupName = Base64Code.encodedBase64(Setting.getSpecialString(groupName));
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		if (groupId == null) {
			groupName = "";
		}
		this.groupId = groupId;
	}

	public String getContactName() {
		return contactName;
	}

	/**
	 * Unlike setGroupName, passes null straight to the helpers.
	 */
	public void setContactName(String contactName) {
		this.contactName = Base64Code.encodedBase64(Setting
				.getSpecialString(contactName));

	}

	public String getContactMobile() {
		return contactMobile;
	}

	/**
	 * Stored as given, with no conversion.
	 */
	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

}
