package com.melvenia.control.logic.login;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.UserTokenInfo;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.token.UserTokenQuery;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

/**
 * 一键登录：以登录 SDK 给的 token 向服务端换取手机号，成功后按 token 登录方式(模式 3)保存登录信息
 */
public class LoginLogic {

	private Context context;
	private String mode = "1";
	private int serverAddress = 3;

	public LoginLogic(Context context) {
		this.context = context;
		Setting.initSetting(context);
		CaiXiangSetting setting = new SettingManager(context).getSetting();
		if (setting != null) {
			mode = setting.getMode();
			serverAddress = Integer.valueOf(setting.getServerAddress());
		}
	}

	/**
	 * 成功时消息为换得的手机号
	 */
	public ResultEntity getMsisdnByToken(String token, String clientid, String clientKey) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		ResultUtil<UserTokenInfo> auth = new UserTokenQuery().queryUserTokenInfo(token, mode, serverAddress, context,
				clientid, clientKey);
		if (auth == null || !auth.isSuccessed()) {
			return new ResultEntity(0, auth != null ? auth.getResMsg() : "未知异常");
		}
		UserTokenInfo info = auth.getAttachObj();
		if (info == null || info.getMsisdn() == null || info.getMsisdn().equals("")
				|| info.getAcessToken() == null || info.getAcessToken().equals("")) {
			return new ResultEntity(0, "鉴权之后获取用户信息失败");
		}
		new SettingManager(context).saveClientLogin(3, info.getMsisdn(), info.getAcessToken(), "1",
				clientid, clientKey);
		return new ResultEntity(1, info.getMsisdn());
	}
}
