/*
 * Wraps a PicSwitchQuery client to set and read a picture switch, loading the stored login
 * settings into fields once in the constructor. setPicSwitch checks the network (code 18), then
 * the login flag (code 9), then the client (code 8) before forwarding. getSwitchResult runs only
 * the login and client checks. The fields are declared after the methods but are initialised
 * before the constructor body runs.
 */
package com.melvenia.control.switching;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.SwitchResult;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.picswitch.PicSwitchQuery;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

public class SwitchFacade {
	
	public SwitchFacade(Context _context){
		context = _context;
		Setting.initSetting(_context);
		switchClient = new PicSwitchQuery();
		SettingManager manager = new SettingManager(_context);
		CaiXiangSetting settingInfo = manager.getSetting();
		if (settingInfo != null)
		{
			phoneNumber = settingInfo.getPhone_num();
			password = settingInfo.getPassword();
			clientId = settingInfo.getClientid();
			clientKey = settingInfo.getClientKey();
			saveLogin = settingInfo.getSavelogin();
			mode = settingInfo.getMode();
			// A stored server address that is not a decimal integer makes Integer.valueOf throw
			// and the constructor fail. With no stored setting, the default 3 remains.
			serverAddress = Integer.valueOf(settingInfo.getServerAddress());
		}
	}

	public ResultEntity setPicSwitch(String isSwitchOn) {

		if(NetworkUtils2.isNetworkAvailable(context)){
			
			// Only the exact value "1" passes. Null and empty are tested first, so equals is never
			// called on null.
			if(saveLogin == null || saveLogin.equals("") || (!saveLogin.equals("1"))){
				return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
			}

			if (switchClient != null)
			{
				return switchClient.setPicSwitch(phoneNumber, password, mode, isSwitchOn, serverAddress,context,clientId, clientKey);
			}
			else
			{
				return new ResultEntity(8, "未知异常");
			}
		}
		else{
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
	}
	

	/**
	 *
	 * 【获取彩像开关状态】<br/>
	 * 
	 * @return ResultUtil<SwitchResult>
	 */
	public ResultUtil<SwitchResult> getSwitchResult() {
		
		// Unlike setPicSwitch, this has no network check. An offline query reaches
		// queryPicSwitch instead of returning code 18.
		if(saveLogin == null || saveLogin.equals("") || (!saveLogin.equals("1"))){
			return new ResultUtil<SwitchResult>(9,"当前状态是未登录状态，请登录之后重试", null);
		}

		if (switchClient != null)
		{
		 return switchClient.queryPicSwitch(phoneNumber, password, mode, serverAddress,context, clientId, clientKey);
		}
		else
		{
			return new ResultUtil<SwitchResult>(8,"未知异常", null);
		}

	}

	private PicSwitchQuery switchClient = null;
	String phoneNumber = "";
	String password = "";
	String mode = "1";
	int serverAddress = 3;
	Context context;
	String clientId;
	String clientKey;
	String saveLogin = "0";
}
