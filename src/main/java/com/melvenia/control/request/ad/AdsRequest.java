package com.melvenia.control.request.ad;

import android.content.Context;

import com.melvenia.control.ads.AdsQuery;
import com.melvenia.control.bean.ad.QueryAdsPlantformResult;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.request.SavedSettingRequest;
import com.melvenia.control.util.client.ResultUtil;

/**
 * 广告位查询：用保存的设置调 AdsQuery。不要求登录，只查网络。
 */
public class AdsRequest extends SavedSettingRequest {

	private AdsQuery client = new AdsQuery();

	public AdsRequest(Context context) {
		super(context);
	}

	/**
	 * @param ppi 屏幕像素密度
	 * @param adIndex 广告位编号
	 */
	public ResultUtil<QueryAdsPlantformResult> queryAdsPlantform(String ppi, String adIndex) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<QueryAdsPlantformResult>(18, "当前网络连接异常，请稍候重试!", null);
		}
		return client.queryAdsPlantform(phoneNumber, "ppi=" + ppi, adIndex, mode, serverAddress,
				context, clientId, clientKey);
	}
}
