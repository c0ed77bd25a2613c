/*
 * Fetches the ad-platform result for one ad slot: ApiUrls builds the URL from the host index,
 * ppiParam and adIndex, HeaderBuilder builds the headers, and ResultFetcher runs the GET and maps
 * the XML onto a QueryAdsPlantformResult.
 */
package com.melvenia.control.ads;

import android.content.Context;

import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.bean.ad.QueryAdsPlantformResult;
import com.melvenia.control.request.ResultFetcher;
import com.melvenia.control.util.client.ResultUtil;

import java.util.HashMap;

public class AdsQuery {

	public ResultUtil<QueryAdsPlantformResult> queryAdsPlantform(String phoneNumber,
			String ppiParam, String adIndex, String mode,
			int hostIndex, Context context, String clientId, String clientKey) {
		String baseUrl = ApiUrls.getAdsPlatformUrl(hostIndex, ppiParam, adIndex, context);
		HashMap<String, String> headerParam = HeaderBuilder.getInstance()
				.buildHeaders(phoneNumber, mode, hostIndex, context, clientId, clientKey);
		ResultFetcher<QueryAdsPlantformResult> fetcher = new ResultFetcher<QueryAdsPlantformResult>();
		// Caching is off, so every call goes to the network; a fresh bean is passed because the
		// parser fills it in place.
		return fetcher.fetchResult(context, new QueryAdsPlantformResult(),
				baseUrl, headerParam, false,"queryAdsPlantform");
	}
}
