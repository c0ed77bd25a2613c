/*
 * Sends text, file and web page messages to WeChat through the Tencent SDK. Each share method
 * creates an IWXAPI with the app id from the ShareData, registers that app id, builds a
 * SendMessageToWX request with the shared WxShareMessageBuilder and sends it. The callback is
 * stored in a field, and within this class it is called only when building a web page message
 * throws.
 */
package com.melvenia.polychrome.share;

import android.content.Context;

import com.melvenia.polychrome.share.model.OperationResult2;
import com.melvenia.polychrome.share.model.ShareData;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信聊天方式
 */
public class WeChatHandler extends ShareBase{
	private IWXAPI api;
	/**
	 * Overwritten by each share call, so it holds the callback from the most recent one.
	 */
	private ShareCallback callback;
	private WxShareMessageBuilder messageBuilder = null;
	
	public WeChatHandler(){
		messageBuilder = WxShareMessageBuilder.getInstance();
	}
	
	public void shareMedia(Context context, ShareData shareData, ShareCallback callback) {
		api = WXAPIFactory.createWXAPI(context, shareData.getWeiXinInfo().getAppId(), false);
		api.registerApp(shareData.getWeiXinInfo().getAppId());
		// The ShareData type is passed through to the builder unchanged, along with the file path,
		// title and text.
		SendMessageToWX.Req req = messageBuilder.createFileMessage(shareData.getType(),shareData.getFilePath(), shareData.getTitle(), shareData.getText());
		api.sendReq(req);
		this.callback = callback;
	}

	public void shareText(Context context, ShareData shareData,
			ShareCallback callback) {
		api = WXAPIFactory.createWXAPI(context, shareData.getWeiXinInfo().getAppId(), false);
		api.registerApp(shareData.getWeiXinInfo().getAppId());
		SendMessageToWX.Req req = messageBuilder.createTextMessage(shareData.getText(), shareData.getType());
		api.sendReq(req);
		this.callback = callback;
	}

	public void shareWebPage(Context context, ShareData shareData,ShareCallback callback) {
		api = WXAPIFactory.createWXAPI(context, shareData.getWeiXinInfo().getAppId(), false);
		api.registerApp(shareData.getWeiXinInfo().getAppId());
		// The callback is stored before the request is built, so the failure branches below can
		// report through it.
		this.callback = callback;
		
		SendMessageToWX.Req req = null;
 	    try {
 	    	// A bitmap in the ShareData takes precedence; the file path is used only when no
 	    	// bitmap is set.
 	    	if(shareData.getBitmap() != null){
 	    		req = messageBuilder.createWebpageMessage(shareData.getLinkUrl(),shareData.getType(), shareData.getTitle(), shareData.getText(), shareData.getBitmap());
 	    	}else{
 	    		req = messageBuilder.createWebpageMessageFromPath(shareData.getLinkUrl(),shareData.getType(), shareData.getTitle(), shareData.getText(), shareData.getFilePath());
 	    	}
 	    }catch(NullPointerException exception){
 	    	OperationResult2 errorMessage = new OperationResult2();
 	    	errorMessage.setCode(5);
 	    	callback.onFailure(errorMessage);
 	    	exception.printStackTrace();
 	    	return ;
 	    }catch (Exception e) {
 			OperationResult2 errorMessage = new OperationResult2();
 			errorMessage.setCode(4);
 			callback.onFailure(errorMessage);
 			e.printStackTrace();
 			return ;
 		}
		api.sendReq(req);
	}
}
