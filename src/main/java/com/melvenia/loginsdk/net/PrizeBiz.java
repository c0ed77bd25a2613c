package com.melvenia.loginsdk.net;

import android.content.Context;

import com.melvenia.loginsdk.error.ErrorHandler;
import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.ResponseBeanFactory;
import com.melvenia.loginsdk.util.RequestParams;

/**
 * All three submitPrize overloads call subscriptionDecreaseMethod. They differ only in which
 * RequestParams builder supplies the parameters.
 */
public class PrizeBiz {
	private Context context;
	private ApiClient apiClient;
	
	public PrizeBiz(Context context){
		this.context = context;
		this.apiClient = new ApiClient();
	}
	
	/**
	 * 用户有类型的领奖资格
	* @param uid 用户id
	* @param prizesType 类型
	* @param mark 领奖标识
	* @param prizesId 奖品ID
	*/
	public synchronized ResponseBean<BaseBean> submitPrize(String uid,int prizesType,String mark,String prizesId){
		ResponseBean<BaseBean> responseBean = null;
		BaseBean baseBeans= null;
		try {
			// The overloads are synchronized on this instance, so one PrizeBiz sends one claim at
			// a time. Separate instances are not serialized. uid is sent unencrypted.
			baseBeans = (BaseBean)apiClient.request(RequestParams.subscriptionDecreaseMethod, RequestParams.buildSubscribePointParams(uid, prizesType, mark, prizesId), BaseBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(baseBeans, baseBeans);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleError(context, e);
		}
		return responseBean;
	}
	
	/**
	 * 用户自动积攒订阅数领奖资格
	* @param uid 用户id
	* @param prizesType 动态接口类型
	* @param prizesId 奖品ID
	* @param prevClass 起始书籍的分类
	* @param nextClass 奖励书籍的分类
	*/
	public synchronized ResponseBean<BaseBean> submitPrize(String uid,String prizesType,String prizesId,String prevClass,String nextClass){
		ResponseBean<BaseBean> responseBean = null;
		BaseBean baseBeans= null;
		try {
			// prizesType is a String here but an int in the first overload.
			baseBeans = (BaseBean)apiClient.request(RequestParams.subscriptionDecreaseMethod, RequestParams.buildSubscribeAutoParams(uid, prizesType, prizesId, prevClass, nextClass), BaseBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(baseBeans, baseBeans);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleError(context, e);
		}
		return responseBean;
	}
	
	/**
	 * 领取结算奖励
	* @param uid 用户id
	* @param oIds 订单集合
	* @param prizesType 类型
	* @param prizesId 奖品ID
	* @param mark 领奖标识
	* @param prevClass 起始书籍的分类
	* @param nextClass 奖励书籍的分类
	* @param firstGood 起始书籍
	*/
	public synchronized ResponseBean<BaseBean> submitPrize(String uid,String[] oIds,String prizesType,String prizesId,String mark,String prevClass,String nextClass,String firstGood){
		ResponseBean<BaseBean> responseBean = null;
		BaseBean baseBeans= null;
		try {
			// Only this overload carries order ids and the starting book.
			baseBeans = (BaseBean)apiClient.request(RequestParams.subscriptionDecreaseMethod, RequestParams.buildSubscribeSettleParams(uid, oIds, prizesType, prizesId, mark, prevClass, nextClass, firstGood), BaseBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(baseBeans, baseBeans);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleError(context, e);
		}
		return responseBean;
	}
	
}
