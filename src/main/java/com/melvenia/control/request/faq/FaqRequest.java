package com.melvenia.control.request.faq;

import android.content.Context;

import com.melvenia.control.bean.faq.QueryMiguCloudFaqInfoResult;
import com.melvenia.control.bean.faq.QueryMiguCloudFaqListResult;
import com.melvenia.control.faq.FaqQuery;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.request.SavedSettingRequest;
import com.melvenia.control.util.client.ResultUtil;

/**
 * 常见问题：用保存的设置调 FaqQuery。不要求登录，只查网络。
 */
public class FaqRequest extends SavedSettingRequest {

	private FaqQuery client = new FaqQuery();

	public FaqRequest(Context context) {
		super(context);
	}

	public ResultUtil<QueryMiguCloudFaqListResult> queryFaqList() {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<QueryMiguCloudFaqListResult>(18, "当前网络连接异常，请稍候重试!", null);
		}
		return client.queryFaqList(phoneNumber, mode, serverAddress, context, clientId, clientKey);
	}

	public ResultUtil<QueryMiguCloudFaqInfoResult> queryFaqInfo(String faqId) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<QueryMiguCloudFaqInfoResult>(18, "当前网络连接异常，请稍候重试!", null);
		}
		return client.queryFaqInfo(phoneNumber, mode, serverAddress, context, clientId, clientKey, faqId);
	}
}
