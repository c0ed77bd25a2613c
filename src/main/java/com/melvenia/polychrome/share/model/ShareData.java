package com.melvenia.polychrome.share.model;

import android.graphics.Bitmap;

import com.melvenia.polychrome.share.webview.WeiboView;

/**
 * 一次分享的内容：文字、标题、链接、图片与目标平台的应用信息
 */
public class ShareData {
	private String text;
	private String title;
	private String linkUrl;
	private String filePath;
	private Bitmap bitmap;
	private int type;
	private boolean apkResource;
	private WeiXinInfo weiXinInfo;
	private ConsumerInfo consumerInfo;
	private WeiboView weiboView;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isApkResource() {
		return apkResource;
	}

	public void setApkResource(boolean apkResource) {
		this.apkResource = apkResource;
	}

	public WeiXinInfo getWeiXinInfo() {
		return weiXinInfo;
	}

	public void setWeiXinInfo(WeiXinInfo weiXinInfo) {
		this.weiXinInfo = weiXinInfo;
	}

	public ConsumerInfo getConsumerInfo() {
		return consumerInfo;
	}

	public void setConsumerInfo(ConsumerInfo consumerInfo) {
		this.consumerInfo = consumerInfo;
	}

	public WeiboView getWeiboView() {
		return weiboView;
	}

	public void setWeiboView(WeiboView weiboView) {
		this.weiboView = weiboView;
	}
}
