package com.melvenia.polychrome.share;

/**
 * 活动分享时上报的活动id(appKey)与创意id(appSecret)，进入活动或创意详情时写入
 */
public class ShareAppConfig {
	public static String appKey = "";
	public static String appSecret = "";
}
