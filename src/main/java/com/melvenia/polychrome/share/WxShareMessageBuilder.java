package com.melvenia.polychrome.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.SendMessageToWX;

/**
 * 组装发送给微信的消息。type为0发给好友，为1发到朋友圈
 */
public class WxShareMessageBuilder {
	private static WxShareMessageBuilder instance = new WxShareMessageBuilder();

	public static WxShareMessageBuilder getInstance() {
		return instance;
	}

	public SendMessageToWX.Req createTextMessage(String text, int type) {
		SendMessageToWX.Req req = newRequest("text", type);
		req.text = text;
		req.description = text;
		return req;
	}

	public SendMessageToWX.Req createFileMessage(int type, String filePath, String title, String text) {
		SendMessageToWX.Req req = newRequest("file", type);
		req.filePath = filePath;
		req.title = title;
		req.description = text;
		return req;
	}

	public SendMessageToWX.Req createWebpageMessage(String url, int type, String title, String text, Bitmap thumb) {
		SendMessageToWX.Req req = newRequest("webpage", type);
		req.webpageUrl = url;
		req.title = title;
		req.description = text;
		req.thumb = thumb;
		return req;
	}

	/**
	 * 缩略图取自本地文件；文件不存在时没有缩略图
	 */
	public SendMessageToWX.Req createWebpageMessageFromPath(String url, int type, String title, String text, String filePath) {
		Bitmap thumb = filePath == null ? null : BitmapFactory.decodeFile(filePath);
		return createWebpageMessage(url, type, title, text, thumb);
	}

	private SendMessageToWX.Req newRequest(String kind, int type) {
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = kind + System.currentTimeMillis();
		req.scene = type == 1 ? SendMessageToWX.SCENE_TIMELINE : SendMessageToWX.SCENE_SESSION;
		return req;
	}
}
