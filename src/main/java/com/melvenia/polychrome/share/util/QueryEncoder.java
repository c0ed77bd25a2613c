package com.melvenia.polychrome.share.util;

import android.net.Uri;
import android.os.Bundle;

/**
 * 解析授权回调地址中的参数（查询串与#片段中的 name=value）
 */
public class QueryEncoder {

	public static Bundle parseQuery(String url) {
		Bundle values = new Bundle();
		Uri uri = Uri.parse(url);
		addPairs(values, uri.getEncodedQuery());
		addPairs(values, uri.getEncodedFragment());
		return values;
	}

	private static void addPairs(Bundle values, String encoded) {
		if (encoded == null) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
			}
		}
	}
}
