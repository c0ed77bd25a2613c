package com.melvenia.control.bean;

/**
 * 云端同步的黑名单号码
 */
public class BlacklistInfo {

	public String blacklistname;

	public String blacklistnum;

	public String type;

	public boolean isCheck;

	public String getBlacklistname() {
		return blacklistname;
	}

	public String getBlacklistnum() {
		return blacklistnum;
	}

	public String getType() {
		return type;
	}

	public boolean getIsCheck() {
		return isCheck;
	}

	public void setBlacklistname(String blacklistname) {
		this.blacklistname = blacklistname;
	}

	public void setBlacklistnum(String blacklistnum) {
		this.blacklistnum = blacklistnum;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
