package com.melvenia.control.request.ad;

import android.content.Context;

import com.melvenia.control.ads.AdsQuery;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.ad.QueryAdsPlantformResult;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

/**
 * 广告位查询：用保存的设置调 AdsQuery。不要求登录，只查网络。
 */
public class AdsRequest {

	private Context context;
	private AdsQuery client = new AdsQuery();
	private String phoneNumber = "";
	private String mode = "1";
	private int serverAddress = 3;
	private String clientId;
	private String clientKey;

	public AdsRequest(Context context) {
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
