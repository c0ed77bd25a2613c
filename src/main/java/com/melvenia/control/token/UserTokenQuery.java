/*
 * Validates a user token with a GET against the URL ApiUrls builds from it, and parses the reply
 * into a UserTokenInfo through ResultFetcher without caching.
 */
package com.melvenia.control.token;

import android.content.Context;

import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.bean.UserTokenInfo;
import com.melvenia.control.request.ResultFetcher;
import com.melvenia.control.util.client.ResultUtil;

import java.util.HashMap;

public class UserTokenQuery {

	public ResultUtil<UserTokenInfo> queryUserTokenInfo(String token, String mode,
			int hostIndex, Context context, String clientId, String clientKey) {
		String baseUrl = ApiUrls.getTokenValidateUrl(token, hostIndex);
		// The third argument is the URL length as text, e.g. a 64-character URL gives "64", sent
		// with content type text/plain; the other text fields are empty strings.
		HashMap<String, String> headerParam = HeaderBuilder.getInstance()
				.buildRequestHeaders("", "", String.valueOf(baseUrl.length()),
						"text/plain", "", "", mode, hostIndex, context, clientId, clientKey);
		ResultFetcher<UserTokenInfo> fetcher = new ResultFetcher<UserTokenInfo>();
		return fetcher.fetchResult(context, new UserTokenInfo(), baseUrl,
				headerParam, false, "getUserTokenInfo");
	}

}
