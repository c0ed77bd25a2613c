/*
 * Queries the FAQ list and a single FAQ entry. Both methods take the same path: ApiUrls gives the
 * URL, HeaderBuilder.buildHeaders builds headers from the phone number, mode and client
 * credentials, and ResultFetcher issues the GET and maps the XML onto a new result bean. They
 * differ only in URL, result type and caching.
 */
package com.melvenia.control.faq;

import android.content.Context;

import com.melvenia.control.api2.ApiUrls;
import com.melvenia.control.api2.HeaderBuilder;
import com.melvenia.control.bean.faq.QueryMiguCloudFaqInfoResult;
import com.melvenia.control.bean.faq.QueryMiguCloudFaqListResult;
import com.melvenia.control.request.ResultFetcher;
import com.melvenia.control.util.client.ResultUtil;

import java.util.HashMap;

public class FaqQuery {

	/**
	 * 常见问题列表查询
	 * 
	 * @param phoneNumber
	 * @param hostIndex
	 * @param context
	 */
	public ResultUtil<QueryMiguCloudFaqListResult> queryFaqList(String phoneNumber,
			String mode, int hostIndex, Context context, String clientId,
			String clientKey) {
		String baseUrl = ApiUrls.getMiguCloudFaqListUrl(hostIndex);
		HashMap<String, String> headerParam = HeaderBuilder.getInstance()
				.buildHeaders(phoneNumber, mode, hostIndex, context, clientId, clientKey);
		ResultFetcher<QueryMiguCloudFaqListResult> fetcher = new ResultFetcher<QueryMiguCloudFaqListResult>();
		// The list is fetched with caching off, so every call hits the network.
		return fetcher.fetchResult(context, new QueryMiguCloudFaqListResult(),
				baseUrl, headerParam, false, "queryMiguCloudFaqList");
	}

	/**
	 * 常见问题明细查询
	 * @param phoneNumber
	 * @param hostIndex
	 * @param context
	 * @param faqId
	 */
	public ResultUtil<QueryMiguCloudFaqInfoResult> queryFaqInfo(String phoneNumber,
			String mode, int hostIndex, Context context, String clientId,
			String clientKey, String faqId) {
		String baseUrl = ApiUrls.getMiguCloudFaqInfoUrl(hostIndex, faqId);
		HashMap<String, String> headerParam = HeaderBuilder.getInstance()
				.buildHeaders(phoneNumber, mode, hostIndex, context, clientId, clientKey);
		ResultFetcher<QueryMiguCloudFaqInfoResult> fetcher = new ResultFetcher<QueryMiguCloudFaqInfoResult>();
		// Caching is on: if a body for this exact URL, which includes faqId, was saved before, it
		// comes back at once as a 200 and is refreshed on a background thread; otherwise the GET
		// runs synchronously and a non-empty body is saved.
		return fetcher.fetchResult(context, new QueryMiguCloudFaqInfoResult(),
				baseUrl, headerParam, true, "queryMiguCloudFaqList");
	}
}
