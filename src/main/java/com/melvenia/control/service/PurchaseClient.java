/*
 * Issues order, purchase, cost and account requests to CaiYinXmlApi with credentials the
 * constructor copies once from the saved settings. Most methods check the network (code 18), then
 * the login flag (code 9), then a null service instance (code 8), and then make one service call
 * and return its result unchanged. syncAccount checks only the network and calls the service
 * directly. Results are either a ResultEntity or a ResultUtil carrying a typed body such as
 * ContentBuyStatusResult, GraphVerifyCode, UserTotalCost or IsOrderProvinceRsp.
 */
package com.melvenia.control.service;

import android.content.Context;

import com.melvenia.control.api.CaiYinXmlApi;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.ContentBuyStatusResult;
import com.melvenia.control.bean.GraphVerifyCode;
import com.melvenia.control.bean.IsOrderProvinceRsp;
import com.melvenia.control.bean.UserTotalCost;
import com.melvenia.control.network.NetworkUtils2;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

public class PurchaseClient {
	private CaiYinXmlApi client = null;

	Context context;
	String phone = "";
	String password = "";
	String mode = "1";
	int serverAddress = 3;
	String clientId;
	String saveLogin = "0";
	String clientKey;

	public PurchaseClient(Context context) {
		this.context = context;
		Setting.initSetting(context);
		client = CaiYinXmlApi.getInstance();
		SettingManager sm = new SettingManager(context);
		CaiXiangSetting set = sm.getSetting();
		if (set != null) {
			phone = set.getPhone_num();
			password = set.getPassword();
			clientId = set.getClientid();
			clientKey = set.getClientKey();
			saveLogin = set.getSavelogin();
			mode = set.getMode();
			// Throws NumberFormatException if the stored server address is not a decimal integer;
			// a null setting keeps the field defaults, including login flag "0".
			serverAddress = Integer.valueOf(set.getServerAddress());
		}
	}

	/**
	 * 获取内容的订购状态
	 * 
	 * @param contentId
	 *            内容id
	 * @return ResultEntity
	 */
	public ResultEntity checkOrder(String contentId) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		// Only the exact value "1" passes; null, empty and any other value all return code 9.
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
		} else {
			if (client == null) {
				return new ResultEntity(8, "未知异常");
			} else {
				// Order status is queried through postBuyContent2, and only the content id varies
				// between calls.
				ResultEntity re = client.postBuyContent2(phone, password, mode, contentId, serverAddress, context, clientId, clientKey);
				return re;
			}
		}
	}

	/**
	 * 取消内容订购
	 * 
	 * @param contentId
	 *            内容id
	 * @return ResultEntity
	 */
	public ResultEntity cancelOrder(String contentId) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
		} else {
			if (client == null) {
				return new ResultEntity(8, "未知异常");
			} else {
				// Cancellation goes through postBuyBox2 with the same credential arguments as
				// checkOrder.
				ResultEntity re = client.postBuyBox2(phone, password, mode, contentId, serverAddress, context, clientId, clientKey);
				return re;
			}
		}
	}

	/**
	 * 购买内容
	 * 
	 * @param mContentId
	 *            内容id
	 * @param mFeatureId
	 * @param mType
	 *            "3" 为视频，其他为图片
	 * @return ResultEntity
	 */
	public ResultEntity payForContent(String mContentId, String mFeatureId, String mType) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultEntity(9, "当前状态是未登录状态，请登录之后重试");
		} else {
			if (client == null) {
				return new ResultEntity(8, "未知异常");
			} else {
				ResultEntity resutlUtil;
				// mType is compared with equals, so a null mType throws NullPointerException
				// before any request is made. Example: "3" sends Setting.video, while "1" or any
				// other value sends Setting.picture.
				if (mType.equals("3")) {
					// The fixed "paids" type marks a purchase, and the two branches differ only in
					// the content-type argument.
					resutlUtil = client.postRepository2(phone, password, "paids", mContentId, "", mFeatureId, "", "", null, null, Setting.video, mode, serverAddress, context, clientId, clientKey);
				}else{
					resutlUtil = client.postRepository2(phone, password, "paids", mContentId, "", mFeatureId, "", "", null, null, Setting.picture, mode, serverAddress, context, clientId, clientKey);
				}
				return resutlUtil;
			}
		}
	}

	/**
	 * 获取内容的购买状态
	 * 
	 * @param contentId
	 * @return ResultUtil带有ContentBuyStatusResult
	 */
	public ResultUtil<ContentBuyStatusResult> getBuyStatus(String contentId) {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<ContentBuyStatusResult>(18, "当前网络连接异常，请稍候重试!", null);
		}
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			// The logged-out case returns code 9 with the same message text as code 8, here and in
			// getGraphVerifyCode, getUserTotalCost and checkOrderProvince, so callers must tell
			// them apart by code.
			return new ResultUtil<ContentBuyStatusResult>(9, "未知异常", null);
		} else {
			if (client == null) {
				return new ResultUtil<ContentBuyStatusResult>(8, "未知异常", null);
			} else {
				ResultUtil<ContentBuyStatusResult> re = client.getContentBuyStatus2(phone, password, mode, contentId, serverAddress, context, clientId, clientKey);
				return re;
			}
		}
	}

	/**
	 * 获取图形校验码
	 * 
	 * @return ResultUtil，带有GraphVerifyCode
	 */
	public ResultUtil<GraphVerifyCode> getGraphVerifyCode() {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<GraphVerifyCode>(18, "当前网络连接异常，请稍候重试!", null);
		}
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultUtil<GraphVerifyCode>(9, "未知异常", null);
		} else {
			if (client == null) {
				return new ResultUtil<GraphVerifyCode>(8, "未知异常", null);
			} else {
				ResultUtil<GraphVerifyCode> re = client.getGraphVerifyCode2(phone, password, mode, serverAddress, context, clientId, clientKey);
				return re;
			}
		}
	}

	/**
	 * 获取消费、充值总额
	 */
	public ResultUtil<UserTotalCost> getUserTotalCost() {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<UserTotalCost>(18, "当前网络连接异常，请稍候重试!", null);
		}
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultUtil<UserTotalCost>(9, "未知异常", null);
		} else {
			if (client == null) {
				return new ResultUtil<UserTotalCost>(8, "未知异常", null);
			} else {
				ResultUtil<UserTotalCost> re = client.getUserTotalCost(phone, password, mode, serverAddress, context, clientId, clientKey);
				return re;
			}
		}
	}

	/**
	 * 同步账户
	 * 
	 * @return ResultEntity
	 */
	public ResultEntity syncAccount() {
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultEntity(18, "当前网络连接异常，请稍候重试!");
		}
		// There is no login or null-instance check: the call runs with whatever credentials were
		// loaded, including the empty defaults. The argument order here puts clientId and
		// clientKey before mode.
		ResultEntity re = client.isUnusualUser2(phone, password, clientId, clientKey, mode, serverAddress, context);
		return re;
	}
	
	/**
	 * 判断订购接口的省份
	 * @return ResultUtil，带有IsOrderProvinceRsp
	 */
	public  ResultUtil<IsOrderProvinceRsp> checkOrderProvince(){
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return new ResultUtil<IsOrderProvinceRsp>(18, "当前网络连接异常，请稍候重试!", null);
		}
		if (saveLogin == null || saveLogin.equals("") || !saveLogin.equals("1")) {
			return new ResultUtil<IsOrderProvinceRsp>(9, "未知异常", null);
		} else {
			if (client == null) {
				return new ResultUtil<IsOrderProvinceRsp>(8, "未知异常", null);
			} else {
				// The province lookup takes no content id; only the stored credentials are sent.
				ResultUtil<IsOrderProvinceRsp> re = client.getOrderProvince(phone, password, mode, serverAddress, context, clientId, clientKey);
				return re;
			}
		}
	}

	
}
