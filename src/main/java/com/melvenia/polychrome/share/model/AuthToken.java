package com.melvenia.polychrome.share.model;

import android.text.TextUtils;

/**
 * 微博授权令牌。expiresIn为有效秒数，构造时换算为到期时间
 */
public class AuthToken {
	private String token;
	private long expiresTime;
	private String refreshToken;
	private String scope;
	private String userId;

	public AuthToken(String token, String expiresIn) {
		this.token = token;
		setExpiresIn(expiresIn);
	}

	public AuthToken(String token, long expiresTime) {
		this.token = token;
		this.expiresTime = expiresTime;
	}

	private void setExpiresIn(String expiresIn) {
		if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		}
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
