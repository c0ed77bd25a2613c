/*
 * Wraps the prize-list and prize-claim server calls, each built on ApiClient.request with
 * parameters from RequestParams. The list query and the three-argument claim AES-encrypt the user
 * id with the EncryptManager user key before sending it; the five-argument claim sends it as
 * given. Each method wraps the parsed bean through ResponseBeanFactory, or turns any caught
 * exception into a ResponseBean through ErrorHandler, so exceptions do not reach callers.
 */
package com.melvenia.loginsdk.net;

import android.content.Context;

import com.melvenia.loginsdk.error.ErrorHandler;
import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.MyAwardsListBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.ResponseBeanFactory;
import com.melvenia.loginsdk.util.AESUtils;
import com.melvenia.loginsdk.util.RequestParams;
import com.hisunflytone.encryptlib.EncryptManager;

public class MyAwardsBiz {
	private Context context;
	private ApiClient apiClient;
	
	public MyAwardsBiz(Context context){
		this.context = context;
		this.apiClient = new ApiClient();
	}
	
	/**
	 * type is sent unencrypted alongside the encrypted user id.
	 */
	public ResponseBean<MyAwardsListBean> queryAwardsList(String userId,String type){
		ResponseBean<MyAwardsListBean> responseBean = null;
		MyAwardsListBean myAwardsListBean = null;
		try {
			//加密
			String userid = AESUtils.encrypt(EncryptManager.getUserKey(), userId);
			myAwardsListBean = (MyAwardsListBean)apiClient.request(RequestParams.myPrizeListMethod, RequestParams.buildPrizeListParams(userid, type), MyAwardsListBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(myAwardsListBean, myAwardsListBean);
			
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleError(context, e);
		}
		return responseBean;
	}
	
	public ResponseBean<BaseBean> getPrize(String userId,String prodId,String addressId){
		ResponseBean<BaseBean> responseBean = null;
		BaseBean baseBean = null;
		try {
			// Calls the same server method as the five-argument overload, but encrypts userId and
			// sends only prodId and addressId.
			String userid = AESUtils.encrypt(EncryptManager.getUserKey(), userId);
			baseBean = (BaseBean)apiClient.request(RequestParams.getPrizeMethod, RequestParams.buildPrizeAddressParams(userid, prodId, addressId), BaseBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleError(context, e);
		}
		return responseBean;
	}
	
	/**
	 * 领奖接口，提交实物接口实物的领取（userid不加密）
	 * @param userId 用户id
	 * @param prodId 奖品id
	 * @param oid 用户地址信息id
	 * @param prizeType 奖品类型
	 * @param verifyCode 验证码
	 */
	public ResponseBean<BaseBean> getPrize(String userId,String prodId,String oid,String prizeType,String verifyCode){
		ResponseBean<BaseBean> responseBean = null;
		BaseBean baseBean = null;
		try {
			// prizeType and verifyCode are sent only by this overload. Both getPrize overloads
			// target RequestParams.getPrizeMethod, so only the parameter set differs between them.
			baseBean = (BaseBean)apiClient.request(RequestParams.getPrizeMethod, RequestParams.buildPrizeExchangeParams(userId, prodId, oid, prizeType, verifyCode), BaseBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleError(context, e);
		}
		return responseBean;
	}
}
