package com.melvenia.control.ads;

import android.content.Context;

import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.bean.ad.QueryAdsPlantformResult;
import com.melvenia.control.request.ResultFetcher;
import com.melvenia.control.util.client.ResultUtil;

import java.util.HashMap;

public class AdsQuery {

	/**
	 * Queries the ad platform. Caching is off, so every call goes to the network, and fetch
	 * failures come back inside the ResultUtil rather than being thrown.
	 */
	public ResultUtil<QueryAdsPlantformResult> queryAdsPlantform(String ua,
			String cm, String auth, String accountInfo,
			int cpid, Context context, String svc, String svcContentID) {
		String baseUrl = ApiUrls.getAdsPlatformUrl(cpid, cm, auth, context);
		HashMap<String, String> headerParam = HeaderBuilder.getInstance()
				.buildHeaders(ua, accountInfo, cpid, context, svc, svcContentID);
		ResultFetcher<QueryAdsPlantformResult> fetcher = new ResultFetcher<QueryAdsPlantformResult>();
		return fetcher.fetchResult(context, new QueryAdsPlantformResult(),
				baseUrl, headerParam, false,"queryAdsPlantform");
	}
}
