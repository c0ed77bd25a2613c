/*
 * Manages a user's delivery addresses on the server: submitting one, querying the list and
 * deleting several at once. Each method AES-encrypts the user id with the EncryptManager user key
 * and sends it with RequestParams-built parameters through ApiClient.request. It then wraps the
 * parsed bean, or any caught exception, into a ResponseBean, so failures come back as values
 * rather than exceptions.
 */
package com.melvenia.loginsdk.net;

import android.content.Context;

import com.melvenia.loginsdk.error.ErrorHandler;
import com.melvenia.loginsdk.bean.BaseBean;
import com.melvenia.loginsdk.bean.MyAddrInfoList;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.bean.ResponseBeanFactory;
import com.melvenia.loginsdk.util.AESUtils;
import com.melvenia.loginsdk.util.RequestParams;
import com.hisunflytone.encryptlib.EncryptManager;

public class MySpaceBiz {
	private Context context;
	private ApiClient apiClient;
	
	public MySpaceBiz(Context context){
		this.context = context;
		this.apiClient = new ApiClient();
	}
	
	/**
	 * 提交收件人地址接口
	 */
	public ResponseBean<BaseBean> submitMyAddr(String uid,String addressId,String address,String name,String postcode,String mobile,String isDefault) {
		ResponseBean<BaseBean> responseBean = null;
		BaseBean baseBeans = null;
		try {
			//加密
			String userId = AESUtils.encrypt(EncryptManager.getUserKey(), uid);
			// postcode is passed before name here, the reverse of this method's own parameter
			// order.
			baseBeans = (BaseBean)apiClient.request(RequestParams.addAddressSubmitMethod, RequestParams.buildAddressParams(userId, addressId, address, postcode, name, mobile, isDefault), BaseBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(baseBeans, baseBeans);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleError(context, e);
		}
		return responseBean;
	}
	
	/**
	 * 查询收件人地址接口
	 */
	public ResponseBean<MyAddrInfoList> queryMyAddr(String uid) {
		ResponseBean<MyAddrInfoList> responseBean = null;
		MyAddrInfoList myAddrInfoList = null;
		try {
			String userid = AESUtils.encrypt(EncryptManager.getUserKey(), uid);
			// Only the encrypted user id is sent; the reply is parsed into a MyAddrInfoList.
			myAddrInfoList = (MyAddrInfoList)apiClient.request(RequestParams.userAddressMethod, RequestParams.buildUserIdParams(userid), MyAddrInfoList.class);
			responseBean = ResponseBeanFactory.createResponseBean(myAddrInfoList, myAddrInfoList);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleError(context, e);
		}
		return responseBean;
	}
	

	/**
	 * 删除多条领取地址信息
	 */
	public ResponseBean<BaseBean> deleteMyAddress(String uid,String[] pid) {
		ResponseBean<BaseBean> responseBean = null;
		BaseBean baseBean = null;
		try {
			// Joins the ids with '#' and no trailing separator, e.g. {"a","b","c"} becomes
			// "a#b#c". An empty array yields "", and a null array throws a NullPointerException,
			// which the catch turns into an error response.
			StringBuilder pids = new StringBuilder();
			for (int i = 0; i < pid.length; i++) {
				if (i != pid.length - 1)
					pids.append(pid[i] + "#");
				else 
					pids.append(pid[i]);
			} 
			
			String userid = AESUtils.encrypt(EncryptManager.getUserKey(), uid);
			baseBean = (BaseBean)apiClient.request(RequestParams.delAddressMethod, RequestParams.buildIdParams(userid, pids.toString()), BaseBean.class);
			responseBean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ErrorHandler.handleError(context, e);
		}
		return responseBean;
	}
	
}
