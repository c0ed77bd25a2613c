/*
 * Requests share information of a given type through ShareInfoRequester, using credentials and
 * server settings copied from the stored setting when the service is built. fetchShareInfo checks
 * the network first (code 18) and then the client (code 8), but it does not test the login flag,
 * so the request is sent even when the user is logged out.
 */
package com.melvenia.control.service;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.GetShareInfo;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.api.ShareInfoRequester;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

public class ShareService {

	private ShareInfoRequester client = null;

	String phone = "";
	String password = "";
	String mode = "1";
	int serverAddress = 3;
	String saveLogin = "0";
	Context context;
	String clientId;
	String clientKey;

	public ShareService(Context context){
		this.context = context;
		Setting.initSetting(this.context);
		client = ShareInfoRequester.getInstance();
		CaiXiangSetting setting = new SettingManager(this.context).getSetting();
		if(setting!=null){
			phone = setting.getPhone_num();
			password = setting.getPassword();
			clientId = setting.getClientid();
			clientKey = setting.getClientKey();
			saveLogin = setting.getSavelogin();
			mode = setting.getMode();
			// A stored server address that is not a decimal integer makes construction throw.
			serverAddress = Integer.valueOf(setting.getServerAddress());
		}
	}

	public ResultUtil<GetShareInfo> fetchShareInfo(String type) {
		if (NetworkUtils2.isNetworkAvailable(context)){
			// type goes last, after the client key.
			if (client != null)
				return client.getShareInfo2(phone, password,
						mode, serverAddress, context, clientId, clientKey, type);
			else
				return new ResultUtil<GetShareInfo>(8, "未知异常", null);
		} else {
			return new ResultUtil<GetShareInfo>(18, "当前网络连接异常，请稍候重试!", null);
		}
	}

}
