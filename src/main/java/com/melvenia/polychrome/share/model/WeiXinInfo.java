package com.melvenia.polychrome.share.model;

/**
 * 微信开放平台应用信息
 */
public class WeiXinInfo {
	private String appId;

	public WeiXinInfo(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}
}
