package com.melvenia.polychrome.share.model;

/**
 * 微信分享结果的提示文字，由回调界面写入后显示
 */
public class ShareConstants {
	public static String defaultValue = "";
}
