package com.melvenia.polychrome.share.model;

/**
 * 开放平台接口的应答正文
 */
public class ShareParams {
	public String text;
}
