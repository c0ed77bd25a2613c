/*
 * Maps numeric task ids to prize requests: listing awards, claiming an award and sending a
 * verification code. Each one returns the response bean from a helper built in the constructor for
 * the given context. submitRequest returns null for an unknown id and when a code request has no
 * params.
 */
package com.melvenia.prize.view;

import android.content.Context;

import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.net.LoginBiz;
import com.melvenia.loginsdk.net.MyAwardsBiz;
import com.melvenia.loginsdk.sdk.UserInfoDP;
import com.melvenia.loginsdk.util.AESUtils;
import com.hisunflytone.encryptlib.EncryptManager;

//奖品请求的公共类
public class PrizeRequestTask extends BasePresenter  {
	private MyAwardsBiz awardsBiz;
	private LoginBiz loginBiz;
    
    public PrizeRequestTask(Context context, ResponseListener listener) {
		super(context, listener);
		awardsBiz = new MyAwardsBiz(context);	
		loginBiz = new LoginBiz(context);
	}

	@Override
	protected ResponseBean submitRequest(int taskId, String[] params){
		
        ResponseBean response = null;
		
		switch (taskId){
		
		//礼品列表查询
		case 3300301:
			response = queryAwardList(params);
			break;
		//礼品领取接口
		case 3300302:
			response = claimPrize(params);
			break;
		//发送验证码
		case 3300304:
			if(params != null && params.length > 0){
				// params holds mobile, SMS type and network id in that order; the two numbers go
				// through Integer.parseInt, which throws NumberFormatException on non-numeric
				// text.
				response = getCaptcha(params[0], Integer.parseInt(params[1]), Integer.parseInt(params[2]));
			}
			
			break;
		default:
			break;
		}

		return response;
	}
	
	/**
	 * 领取奖品
	 * @param params
	 * @return
	 */
	private ResponseBean claimPrize(String[] params){
		
		// In both request forms params[0] is the award id and params[1] the address id.
		String awardId = params[0];
		String addressId = params[1];
		// Four params send the pay mobile encrypted with the user key, plus prize type and verify
		// code. Any other count sends the plain phoneNum.
		if(params.length == 4){
			String prizeType = params[2];
			String verifyCode = params[3];
			String mobile = UserInfoDP.getUserInfo().getPayMobile();
			String enStr = AESUtils.encrypt(EncryptManager.getUserKey(), mobile);
			
			return awardsBiz.getPrize(enStr, awardId, addressId, prizeType, verifyCode);
		}else{
			return awardsBiz.getPrize(UserInfoDP.getUserInfo().phoneNum, awardId, addressId);
		}
	}

	private ResponseBean queryAwardList(String[] params){
		
		// Lists awards for the current user's phone number, filtered by the prize type in
		// params[0].
		String prizeType = params[0];
		return awardsBiz.queryAwardsList(UserInfoDP.getUserInfo().phoneNum, prizeType);
	}
	
	/**
	 * 发送验证码
	 * @param params
	 * @return
	 */
	private ResponseBean getCaptcha(String mobile, int smsType, int netId){
		
		return loginBiz.getFlowCAPTCHA(mobile, smsType);
	}
	
}
