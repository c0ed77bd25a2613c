package com.melvenia.loginsdk.net;

import android.content.Context;

import com.melvenia.loginsdk.error.ErrorHandler;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.ResponseBeanFactory;
import com.melvenia.loginsdk.bean.VersionBean;
import com.melvenia.loginsdk.util.RequestParams;

/**
 * 版本检查
 *
 */
public class VersionBiz {
	private Context context;
	private ApiClient apiClient;

	public VersionBiz(Context context) {
		this.context = context;
		this.apiClient = new ApiClient();
	}

	/**
	 * 检查版本
	 */
	public ResponseBean<VersionBean> checkVersion(String curVersion) {
		ResponseBean<VersionBean> result = null;
		VersionBean responsBean = null;
		try {
			// curVersion is the only request-specific parameter. App id, version, channel and the
			// other common fields come from ApiClient.commonParams. Errors return an ErrorHandler
			// bean rather than throwing.
			responsBean = (VersionBean) apiClient.request(RequestParams.wapPluginUdpMethod, RequestParams.buildVersionParams(curVersion),
					VersionBean.class);
			result = ResponseBeanFactory.createResponseBean(responsBean, responsBean);
		} catch (Exception e) {
			e.printStackTrace();
			result = ErrorHandler.handleError(context, e);
		}
		return result;
	}
}
