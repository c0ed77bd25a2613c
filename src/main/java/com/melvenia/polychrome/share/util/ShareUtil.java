package com.melvenia.polychrome.share.util;

import android.content.Context;
import android.content.pm.PackageManager;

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
}
