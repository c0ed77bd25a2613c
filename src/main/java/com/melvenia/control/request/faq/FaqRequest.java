package com.melvenia.control.request.faq;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.faq.QueryMiguCloudFaqInfoResult;
import com.melvenia.control.bean.faq.QueryMiguCloudFaqListResult;
import com.melvenia.control.faq.FaqQuery;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

/**
 * 常见问题：用保存的设置调 FaqQuery。不要求登录，只查网络。
 */
public class FaqRequest {

	private Context context;
	private FaqQuery client = new FaqQuery();
	private String phoneNumber = "";
	private String mode = "1";
	private int serverAddress = 3;
	private String clientId;
	private String clientKey;

	public FaqRequest(Context context) {
		this.context = context;
		Setting.initSetting(context);
		CaiXiangSetting setting = new SettingManager(context).getSetting();
		if (setting != null) {
			phoneNumber = setting.getPhone_num();
			clientId = setting.getClientid();
			clientKey = setting.getClientKey();
			mode = setting.getMode();
			serverAddress = Integer.valueOf(setting.getServerAddress());
		}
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
