/*
 * XStream binding for a UserStatus element with the access network type and the DIY key status
 * code, the same two fields as UserInfo but without the UID.
 */
package com.melvenia.polychrome.bean.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("UserStatus")
public class UserStatus {

	//网络地址，2G,3G,Others
	@XStreamAlias("AccessAddress")
	public String accessAddress;
	//状态 ,DIYkey使用状态，1：发现有新的DIYkey（有机会可以使用）,2：DIYkey必须使用(通话界面横幅提示使用)，3：无DIYkey或者正在使用DIYkey(不使用通话界面)
	@XStreamAlias("Status")
	public String status;
	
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
	public UserStatus() {
		
	}
	/**
	 * Convenience constructor that goes through the setters, which only assign the fields.
	 */
	public UserStatus(String accessAddress,String status){
		this.setAccessAddress(accessAddress);
		this.setStatus(status);
	}
	
}
