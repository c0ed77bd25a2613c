/*
 * Authorizes a Sina Weibo account through a web view and publishes text or pictures with the
 * stored credentials. authorize saves the consumer key and secret and starts the web login with a
 * WeiboAuthListener. That listener trades the returned authorization code for an access token on a
 * background thread and saves the token when it is a valid session. shareText and shareFile
 * rebuild a SinaWeiboApi from the saved consumer, attach the saved token and publish, so both
 * depend on authorize having stored a consumer first. Every outcome reaches the ShareCallback, and
 * failures carry an OperationResult2.
 */
package com.melvenia.polychrome.share;

import android.content.Context;
import android.os.Bundle;

import com.melvenia.polychrome.share.model.AuthToken;
import com.melvenia.polychrome.share.model.ConsumerInfo;
import com.melvenia.polychrome.share.model.MediaMessage;
import com.melvenia.polychrome.share.model.OperationResult2;
import com.melvenia.polychrome.share.model.ShareData;
import com.melvenia.polychrome.share.model.ShareParams;
import com.melvenia.polychrome.share.tencent.ShareProvider;
import com.melvenia.polychrome.share.tencent.SinaWeiboApi;
import com.melvenia.polychrome.share.webview.WeiboAuthCallback;
import com.melvenia.polychrome.share.webview.WeiboAuthException;
import com.melvenia.polychrome.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪处理方式
 */
public class WeiboHandler extends ShareBase{
	/**
	 * Returns false when no Sina token is stored; otherwise the stored token's own check decides.
	 */
	public boolean isSessionValid(Context context) {
		AuthToken token = ShareTokenStore.loadSinaToken(context);
		if (token != null) {
			return token.isSessionValid();
		}
		return false;
	}

	public void authorize(Context context, ShareData shareData,
			ShareCallback callback) {
		//shareInfo需要保存，方便接口请求是使用
		SinaWeiboApi weiboApi = new SinaWeiboApi(shareData.getConsumerInfo().key, shareData.getConsumerInfo().secret);
		ShareTokenStore.saveSinaConsumer(context, shareData.getConsumerInfo());
		// keepSession is passed as false.
		weiboApi.authorize(context, shareData.getWeiboView(), new WeiboAuthListener(context,callback,false));
	}

	public void shareText(Context context, final ShareData shareData,
			final ShareCallback callback) {
		// Credentials come from the store written by authorize, not from the ShareData; only the
		// text is taken from shareData.
		ConsumerInfo consumer = ShareTokenStore.loadSinaConsumer(context);
		ShareProvider weiboProvider = new SinaWeiboApi(consumer.key,consumer.secret);
		weiboProvider.setListener(ShareTokenStore.loadSinaToken(context));
		// The result is checked right after publishText returns, so the callback fires before
		// shareText returns.
		MediaMessage msg = weiboProvider.publishText(shareData.getText());
		if (!msg.isSuccess()) {
			OperationResult2 errorMessage = new OperationResult2();
			// The failure code comes from the error result when one exists, otherwise it is
			// -1. The message is always msg.content.
			if (msg.getError() != null) {
				errorMessage.setCode(msg.getError().getCode());
			} else {
				errorMessage.setCode(-1);
			}
			errorMessage.setMessage(msg.content);
			callback.onFailure(errorMessage);
		} else {
			callback.onSuccess(msg.content);
		}
	}
	
	public void shareFile(Context context, ShareData shareData, ShareCallback callback){
		ConsumerInfo consumer = ShareTokenStore.loadSinaConsumer(context);
		ShareProvider weiboProvider = new SinaWeiboApi(consumer.key,consumer.secret);
		weiboProvider.setListener(ShareTokenStore.loadSinaToken(context));
		
		MediaMessage msg = null;
		// APK resources go through publishPictureRaw and any other file through publishPicture,
		// both with the text as caption.
		if(shareData.isApkResource()){
			msg = weiboProvider.publishPictureRaw(shareData.getText(), shareData.getFilePath());
		}else{
			msg = weiboProvider.publishPicture(shareData.getText(), shareData.getFilePath());
		}
		
		// Uses the same failure mapping as shareText: the error result's code or -1, with the
		// message from msg.content.
		if (!msg.isSuccess()) {
			OperationResult2 errorMessage = new OperationResult2();
			if (msg.getError() != null) {
				errorMessage.setCode(msg.getError().getCode());
			} else {
				errorMessage.setCode(-1);
			}
			errorMessage.setMessage(msg.content);
			callback.onFailure(errorMessage);
		} else {
			callback.onSuccess(msg.content);
		}
	}

	/**
	 * Handles web login events for the Sina flow. The callback is called without a null check
	 * here, so it must be non-null.
	 */
	class WeiboAuthListener implements WeiboAuthCallback{
		private Context context;
		private ShareCallback callback;
		private boolean keepSession = false;
		
		public WeiboAuthListener(Context context,ShareCallback callback,boolean keepSession){
			this.context = context;
			this.callback = callback;
			this.keepSession = keepSession;
		}
		
		@Override
		public void onSuccess(final Bundle values) {

			// The token exchange runs on a new thread, so onSuccess and onFailure on this path
			// arrive off the thread that delivered the bundle.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// In this flow the bundle carries an authorization code, not a ready token as
					// in the QQ flow.
					String code  = values.getString("code");
					ConsumerInfo info = ShareTokenStore.loadSinaConsumer(context);
					ShareParams params = new SinaWeiboApi(info.key,info.secret).requestAccessToken(info.key, info.secret, code);
					
					// A null response or null text is reported as a failure with the message
					// "getAccessToken null".
					if(null != params && null != params.text){
						try {
							//参考数据：{"access_token":"<ACCESS_TOKEN>","remind_in":"<SECONDS>","expires_in":<SECONDS>,"uid":"<UID>","scope":null}
							JSONObject obj = new JSONObject(params.text);
							
							// org.json getString throws JSONException when a key is missing, which
							// is reported below as "getAccessToken JSONException".
							String accessToken    = obj.getString("access_token");
							String strExpiresTime = obj.getString("expires_in");
							String uid = obj.getString("uid");
							
							AuthToken token = new AuthToken(accessToken, strExpiresTime);
							// uid is kept in the token's refresh token field, so readers of the
							// saved token must look for it there.
							token.setRefreshToken(uid);
							
							// Unlike the QQ flow, an invalid token here is reported to the
							// callback as a failure rather than dropped silently.
							if(token.isSessionValid()){
								LogUtil.log("...2 isSessionValid");
								ShareTokenStore.saveSinaToken(context, token);
								callback.onSuccess(token);
							}else{
								OperationResult2 errorMessage = new OperationResult2();
								errorMessage.setMessage("accessToken为空或者expiresTime过期");
								callback.onFailure(errorMessage);
							}	
						} catch (NumberFormatException e) {
							e.printStackTrace();
							OperationResult2 errorMessage = new OperationResult2();
							errorMessage.setMessage("getAccessToken NumberFormatException");
							callback.onFailure(errorMessage);
						} catch (JSONException e) {
							e.printStackTrace();
							OperationResult2 errorMessage = new OperationResult2();
							errorMessage.setMessage("getAccessToken JSONException");
							callback.onFailure(errorMessage);
						}
					}else{
						OperationResult2 errorMessage = new OperationResult2();
						errorMessage.setMessage("getAccessToken null");
						callback.onFailure(errorMessage);
					}
				}
			}).start();
		}

		@Override
		public void onLoadFailed(WeiboAuthException e) {
			// The callback receives the exception's message with no code set.
			OperationResult2 errorMessage = new OperationResult2();
			errorMessage.setMessage(e.getMessage());
			callback.onFailure(errorMessage);
		}

		@Override
		public void onAccessDenied() {
			OperationResult2 errorMessage = new OperationResult2();
			// A refused login reports the fixed message "Cancel Auth", the same text
			// QQAuthListener uses.
			errorMessage.setMessage("Cancel Auth");
			callback.onFailure(errorMessage);
		}

		@Override
		public void onError(ShareException e) {
			OperationResult2 errorMessage = new OperationResult2();
			errorMessage.setMessage(e.getMessage());
			callback.onFailure(errorMessage);
		}

		@Override
		public void onPageFinished() {
			callback.onFinish();
		}

		@Override
		public void onPageStarted() {
			callback.onStart();
		}
	}
}
