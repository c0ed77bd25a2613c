package com.melvenia.polychrome.share.webview;

import android.os.Bundle;

import com.melvenia.polychrome.share.ShareException;

/**
 * Receives WeiboView events. onError gets code 0 when the redirect carried an error but no
 * error_code.
 */
public interface WeiboAuthCallback {

	/**
	 * 页面加载完成。
	 */
	void onPageFinished();

	/**
	 * 页面开始加载。
	 */
	void onPageStarted();

	/**
	 * 页面加载失败。
	 * 
	 * @param e 异常
	 */
	void onLoadFailed(WeiboAuthException e);

	/**
	 * @param e 异常
	 */
	void onError(ShareException e);

	/**
	 * 访问被拒绝。
	 */
	void onAccessDenied();

	/**
	 * 认证成功。
	 * 
	 * @param token 认证token
	 */
	void onSuccess(Bundle token);
}
