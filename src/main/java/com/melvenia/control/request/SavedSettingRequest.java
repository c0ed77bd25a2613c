package com.melvenia.control.request;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.Setting;

/**
 * 不要求登录的请求：构造时读一次保存的设置（号码、模式、服务器、客户端id和key）。
 */
public abstract class SavedSettingRequest {

	protected Context context;
	protected String phoneNumber = "";
	protected String mode = "1";
	protected int serverAddress = 3;
	protected String clientId;
	protected String clientKey;

	protected SavedSettingRequest(Context context) {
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
}
