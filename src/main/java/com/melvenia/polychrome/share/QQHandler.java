/*
 * Authorizes a Tencent Weibo account through a web view and publishes pictures with the stored
 * credentials. authorize saves the consumer key and secret from the ShareData and starts the web
 * login with a QQAuthListener. On success, that listener builds an AuthToken from the returned
 * bundle and saves it only if it is a valid session. shareFile later reads back the saved consumer
 * and token rather than using ShareData, so when no consumer is loaded it returns without calling
 * the callback. Results reach the ShareCallback through onSuccess, onFailure, onStart and
 * onFinish.
 */
package com.melvenia.polychrome.share;

import android.content.Context;
import android.os.Bundle;

import com.melvenia.polychrome.share.model.AuthToken;
import com.melvenia.polychrome.share.model.ConsumerInfo;
import com.melvenia.polychrome.share.model.MediaMessage;
import com.melvenia.polychrome.share.model.OperationResult2;
import com.melvenia.polychrome.share.model.ShareData;
import com.melvenia.polychrome.share.tencent.ShareProvider;
import com.melvenia.polychrome.share.tencent.TencentWeiboShare;
import com.melvenia.polychrome.share.webview.WeiboAuthCallback;
import com.melvenia.polychrome.share.webview.WeiboAuthException;
import com.melvenia.polychrome.util.LogUtil;

/**
 * QQ处理方式
 */
public class QQHandler extends ShareBase{

	/**
	 * Returns false when no Tencent token is stored; otherwise the stored token's own check
	 * decides.
	 */
	public boolean isSessionValid(Context context) {
		AuthToken token = ShareTokenStore.loadTencentToken(context);
		if (token != null) {
			return token.isSessionValid();
		}
		return false;
	}

	/**
	 * The consumer is saved before the login starts because shareFile rebuilds its provider from
	 * the stored consumer, not from the ShareData it is given.
	 */
	public void authorize(Context context,ShareData shareData, ShareCallback callback) {
		TencentWeiboShare shareQQ = new TencentWeiboShare(shareData.getConsumerInfo().key, shareData.getConsumerInfo().secret);
		ShareTokenStore.saveTencentConsumer(context, shareData.getConsumerInfo());
		shareQQ.authorize(context, shareData.getWeiboView(), new QQAuthListener(context,callback));
	}

	/**
	 * Turns web login events into ShareCallback calls, null-checking the callback each time so a
	 * null callback is tolerated.
	 */
	class QQAuthListener implements WeiboAuthCallback {
		private Context context;
		private ShareCallback callback;
		
		public QQAuthListener(Context context,ShareCallback callback){
			this.callback = callback;
			this.context = context;
		}
		
		@Override
		public void onSuccess(Bundle values) {
			String accessToken = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			LogUtil.log("expires_in=" + expires_in);
			String openid = values.getString("openid");
			String openkey = values.getString("openkey");
			// openid is kept in the token's scope field and openkey in its user id field, so any
			// code that reads the token back must use the same mapping.
			AuthToken token = new AuthToken(accessToken,expires_in);
			token.setScope(openid);
			token.setUserId(openkey);
			// An invalid token is only logged and dropped; the callback hears nothing in that
			// case.
			if(token.isSessionValid()){
				LogUtil.log("...3 isSessionValid,keep");
				ShareTokenStore.saveTencentToken(context, token);
				if (callback != null) {
					callback.onSuccess(token);
				}
			}else{
				LogUtil.log("not keep");
			}
		}

		@Override
		public void onLoadFailed(WeiboAuthException e) {
			OperationResult2 errorMessage = new OperationResult2();
			errorMessage.setMessage(e.getMessage());
			if (callback != null) {
				callback.onFailure(errorMessage);
			}
		}

		@Override
		public void onAccessDenied() {
			OperationResult2 errorMessage = new OperationResult2();
			errorMessage.setMessage("Cancel Auth");
			if (callback != null) {
				callback.onFailure(errorMessage);
			}
		}

		@Override
		public void onError(ShareException e) {
			OperationResult2 errorMessage = new OperationResult2();
			errorMessage.setMessage(e.getMessage());
			if (callback != null) {
				callback.onFailure(errorMessage);
			}
		}

		@Override
		public void onPageFinished() {
			if (callback != null) {
				callback.onFinish();
			}
		}

		@Override
		public void onPageStarted() {
			if (callback != null) {
				callback.onStart();
			}
		}
	}

	public void shareFile(Context context, ShareData shareData,
			ShareCallback callback) {
		ConsumerInfo consumer = ShareTokenStore.loadTencentConsumer(context);
		if(consumer != null){
			ShareProvider shareProvider = new TencentWeiboShare(consumer.key,consumer.secret);
			shareProvider.setListener(ShareTokenStore.loadTencentToken(context));
			MediaMessage msg = null;
			// APK resources go through publishPictureRaw and any other file through
			// publishPicture, both with the text as caption.
			if(shareData.isApkResource()){
				msg = shareProvider.publishPictureRaw(shareData.getText(), shareData.getFilePath());
			}else{
				msg = shareProvider.publishPicture(shareData.getText(), shareData.getFilePath());
			}
			if (!msg.isSuccess()) {
				OperationResult2 errorMessage = new OperationResult2();
				// Unlike WeiboHandler, the code is left unset when the error result is absent.
				if (msg.getError() != null) {
					errorMessage.setCode(msg.getError().getCode());
				} 
				errorMessage.setMessage(msg.content);
				callback.onFailure(errorMessage);
			} else {
				// Success passes the response content string, not a token, to onSuccess.
				callback.onSuccess(msg.content);
			}
		}
	}
}
