package com.melvenia.polychrome.share;

/**
 * 活动分享时上报的活动id(campaignId)与创意id(mediaId)，进入活动或创意详情时写入
 */
public class ShareAppConfig {
	public static String campaignId = "";
	public static String mediaId = "";
}
