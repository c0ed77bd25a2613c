/*
 * Blocking client for the push server's calls: connect with a client id, fetch subscribed topics,
 * record a received topic message and count a push. Each method builds its arguments with
 * PushRequestParams, sends them as a signed call through its own SignedRpcClient, and wraps the
 * parsed reply in a ResponseBean. Any Exception, from the network or from parsing, comes back as
 * an error ResponseBean from ErrorResponseFactory instead of being thrown, so callers check the
 * bean.
 */
package com.melvenia.request;

import android.content.Context;

import com.melvenia.catchs.ErrorResponseFactory;
import com.melvenia.request.bean.BaseBean;
import com.melvenia.request.bean.ResponseBean;
import com.melvenia.request.bean.ResponseBeanFactory;
import com.melvenia.request.config.PushRequestParams;
import com.melvenia.request.model.PushConnectParam;
import com.melvenia.request.model.PushSubscribe;
import com.melvenia.utils.Logger;

import java.util.HashMap;

public final class PushApi {
	
	private SignedRpcClient client = null; 
	private Context context;

	public PushApi(Context mContext) {
		this.context = mContext;
		// Each PushApi has its own client, but the server time offset it signs with is static and
		// shared by all of them.
		client = new SignedRpcClient();
	}
	
	
	/**
	 * 连接Push
	 */
	public final ResponseBean<PushConnectParam> connectPush(String cliendId) {
		try {
			HashMap params = PushRequestParams.buildClientParams(cliendId, this.context);
			PushConnectParam item = client.executeSigned(PushRequestParams.queryConfigMethod, params, PushConnectParam.class);
			// The request runs synchronously on the calling thread; PushBridge.pushCountSubmit,
			// for one, calls submitPushCount from a thread pool.
			return ResponseBeanFactory.createResponseBean(item, item);
		} catch (Exception e) {
			return ErrorResponseFactory.buildErrorResponse(context, e);
		}
	}

	public final ResponseBean<PushSubscribe> subscribePush(String uuid) {
		try {
			HashMap params = PushRequestParams.buildClientIdParams(uuid);
			PushSubscribe item = client.executeSigned(PushRequestParams.queryTopicsMethod, params, PushSubscribe.class);
			return ResponseBeanFactory.createResponseBean(item, item);
		} catch (Exception e) {
			return ErrorResponseFactory.buildErrorResponse(context, e);
		}
	}
	
	
	public final ResponseBean<BaseBean> sendPushRecord(final String clientId, final String topic) {
		try {
			// Reports that this client received a message on topic.
			HashMap params = PushRequestParams.buildTopicParams(clientId, topic);
			BaseBean item = client.executeSigned(PushRequestParams.pushStatusMethod, params, BaseBean.class);
			return ResponseBeanFactory.createResponseBean(item, item);
		} catch (Exception e) {
			return ErrorResponseFactory.buildErrorResponse(context, e);
		}
	}
	
	public final ResponseBean<BaseBean> submitPushCount(String clientId, String infoId) {
		try {
			Logger.infoWithTitle("PushLogInfo", "infoId -- " + infoId);
			// clientId here is the unique id built by PushBridge, not the raw phone number.
			HashMap params = PushRequestParams.buildCountParams(clientId, infoId);
			BaseBean item = client.executeSigned(PushRequestParams.pushCountMethod, params, BaseBean.class);
			return ResponseBeanFactory.createResponseBean(item, item);
		} catch (Exception e) {
			return ErrorResponseFactory.buildErrorResponse(context, e);
		}
	}
	
}
