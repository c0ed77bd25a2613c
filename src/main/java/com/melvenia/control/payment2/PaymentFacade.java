/*
 * Wraps a PaymentQuery client for three calls: create a payment, query its status, and create a
 * token payment request. The constructor copies the stored login settings into fields once. Each
 * call then runs the same gate in order: no network returns code 18, a login flag other than "1"
 * returns code 9, and a missing client returns code 8. Otherwise the call is forwarded with the
 * stored credentials. Settings saved after construction are not seen by an existing instance.
 */
package com.melvenia.control.payment2;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.pay.PaymentInfoResult;
import com.melvenia.control.bean.pay.PaymentStatusResult;
import com.melvenia.control.bean.pay.Request;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.payment.PaymentQuery;
import com.melvenia.control.service.SettingManager;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

public class PaymentFacade {

	private PaymentQuery paymentClient = null;
	Context context;
	String phoneNumber = "";
	String password = "";
	String mode = "1";
	int serverAddress = 3;
	String clientId;
	String clientKey;
	String saveLogin = "0";
	
	public PaymentFacade(Context _context){
		this.context = _context;
		Setting.initSetting(_context);
		paymentClient = new PaymentQuery();
		// If no setting is stored, the field defaults stay in place, so saveLogin "0" makes every
		// call answer code 9 while online.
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
			// Integer.valueOf throws NumberFormatException when the stored server address is not a
			// decimal integer, and that fails the constructor.
			serverAddress = Integer.valueOf(settingInfo.getServerAddress());
		}
	}
	
	public ResultUtil<PaymentInfoResult> getPaymentInfo(String productPrice, String productId, String channelId, String mac){
		
		if(NetworkUtils2.isNetworkAvailable(context)){
			// Only the exact string "1" counts as logged in. Null, empty, "0" or any other value
			// returns code 9 before anything is sent.
			if(TextUtils.isEmpty(saveLogin) || (!saveLogin.equals("1"))){
				return new ResultUtil<PaymentInfoResult>(9,"当前状态是未登录状态，请登录之后重试", null);
			}
			if (paymentClient != null)
			{
				return paymentClient.createPayment(phoneNumber, password, mode, serverAddress, context, clientId, clientKey, productPrice, productId, channelId, mac);
			}
			else
			{
				return new ResultUtil<PaymentInfoResult>(8,"未知异常", null);
			}
		}
		else{
			return new ResultUtil<PaymentInfoResult>(18, "当前网络连接异常，请稍候重试!", null);
		}
	}
	
	public ResultUtil<PaymentStatusResult> getPaymentStatus(String contentId){
		
		if(NetworkUtils2.isNetworkAvailable(context)){
			if(TextUtils.isEmpty(saveLogin) || (!saveLogin.equals("1"))){
				return new ResultUtil<PaymentStatusResult>(9,"当前状态是未登录状态，请登录之后重试", null);
			}
			if (paymentClient != null)
			{
				return paymentClient.queryPaymentStatus(phoneNumber, password, mode, serverAddress, context, clientId, clientKey, contentId);
			}
			else
			{
				return new ResultUtil<PaymentStatusResult>(8,"未知异常", null);
			}
		}
		else{
			return new ResultUtil<PaymentStatusResult>(18, "当前网络连接异常，请稍候重试!", null);
		}
	}
	
	public ResultUtil<Request> createPaymentRequest(String orderId, String contentId, String sign, String paymentMethod, String productName){
		if(NetworkUtils2.isNetworkAvailable(context)){
			if(TextUtils.isEmpty(saveLogin) || (!saveLogin.equals("1"))){
				return new ResultUtil<Request>(9,"当前状态是未登录状态，请登录之后重试", null);
			}
			if (paymentClient != null)
			{
				return paymentClient.createTokenPayment(phoneNumber, password, mode, serverAddress, context, clientId, clientKey, orderId, contentId, sign, paymentMethod, productName);
			}
			else
			{
				return new ResultUtil<Request>(8,"未知异常", null);
			}
		}
		else{
			return new ResultUtil<Request>(18, "当前网络连接异常，请稍候重试!", null);
		}
	}
}
