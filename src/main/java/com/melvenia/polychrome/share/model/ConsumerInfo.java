package com.melvenia.polychrome.share.model;

/**
 * 开放平台应用的key与secret
 */
public class ConsumerInfo {
	public String key;
	public String secret;
}
