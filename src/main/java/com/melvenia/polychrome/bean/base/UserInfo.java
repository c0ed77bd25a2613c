/*
 * XStream binding for a UserInfo element carrying the access network type, a DIY key status code
 * and a UID, with getters, setters and two constructors.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("UserInfo")
public class UserInfo {

	// 网络地址，2G,3G,Others
	@XStreamAlias("AccessAddress")
	public String accessAddress;

	// 状态 ,DIYkey使用状态，1：发现有新的DIYkey（有机会可以使用）,2：DIYkey必须使用(通话界面横幅提示使用)，3：无DIYkey或者正在使用DIYkey(不使用通话界面)
	@XStreamAlias("Status")
	public String status;

	@XStreamAlias("UID")
	public String UID;

	public String getAccessAddress() {
		return accessAddress;
	}

	public void setAccessAddress(String accessAddress) {
		this.accessAddress = accessAddress;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUID() {
		return UID;
	}

	/**
	 * Assigns the field UID from the parameter uID; the two names differ only in case.
	 */
	public void setUID(String uID) {
		UID = uID;
	}

	/**
	 * Leaves UID null; set it afterwards with setUID.
	 */
	public UserInfo(String accessAddress, String status) {
		this.setAccessAddress(accessAddress);
		this.setStatus(status);
	}

	public UserInfo() {

	}

}
