package com.melvenia.polychrome.share.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.CookieManager;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享工具: WeChat is the invite and share way beside SMS, offered only when it is installed.
 */
public class ShareUtil {

	public static boolean isWeChatInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 微信版本是否支持分享（朋友圈）
	 */
	public static boolean isWeixinVersionSupported(Context context) {
		return WXAPIFactory.createWXAPI(context, null, false).isWXAppInstalled();
	}

	/**
	 * 清除授权网页留下的cookie
	 */
	public static void clearCookies(Context context) {
		CookieManager.getInstance().removeAllCookies(null);
	}
}
