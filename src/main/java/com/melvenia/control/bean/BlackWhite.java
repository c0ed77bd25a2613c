package com.melvenia.control.bean;

/**
 * 本地黑白名单中的一条号码
 */
public class BlackWhite {

	public String name;

	public String mobile;

	public int interceptCount;

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public int getInterceptCount() {
		return interceptCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setInterceptCount(int interceptCount) {
		this.interceptCount = interceptCount;
	}
}
