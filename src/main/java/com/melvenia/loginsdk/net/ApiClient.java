/*
 * Builds signed common parameters for each server call and sends requests through a Hessian proxy
 * to the RequestParams.URL endpoint, decoding the returned JSON string with Jackson into the
 * caller's bean class. request merges commonParams with the caller's params; the caller's params
 * are added last, so they override common keys of the same name. requestWithTimeout sends only the
 * given params with a 30-second read timeout. The timestamp uses a static offset shared by all
 * instances, learned from the first successful server-time call.
 */
package com.melvenia.loginsdk.net;

import android.text.TextUtils;

import com.caucho.hessian.client.HessianProxyFactory;
import com.melvenia.loginsdk.bean.TimeBean;
import com.melvenia.loginsdk.sdk.AppContext;
import com.melvenia.loginsdk.sdk.SettingDP;
import com.melvenia.loginsdk.util.AESUtils;
import com.melvenia.loginsdk.util.PrintLog;
import com.melvenia.loginsdk.util.RequestParams;
import com.melvenia.loginsdk.util.Utils;
import com.melvenia.loginsdk.util.MD5Digest;
import com.hisun.op.ws.auth.IUserAuthHandler;
import com.hisunflytone.encryptlib.EncryptManager;

import java.util.HashMap;

import org.codehaus.jackson.map.ObjectMapper;

/**
 *客户端请求类，生成公共参数，访问服务器并解析返回的数据
 *
 */
public class ApiClient {
	private ObjectMapper mapper = null;
	private static boolean timeSynced = false;
	/**
	 * Server time minus device time in milliseconds; stays 0 until a sync succeeds, so timestamps
	 * fall back to the device clock.
	 */
	private static long timeOffset = 0;
	/**
	 * Because the check is failCount <= MAX_RETRY, syncing is retried while the count is 0 to 3,
	 * so it stops after four failures.
	 */
	private static int failCount = 0;
	private static final int MAX_RETRY = 3;

	private long currentServerTimeMillis() {
		if (!timeSynced && failCount <= MAX_RETRY) {
			try {
				// Uses requestWithTimeout, not request, because request calls commonParams and so
				// would re-enter this method.
				TimeBean timeBean = (TimeBean) requestWithTimeout(RequestParams.systemTimeMillisMethod,
						new HashMap<String, Object>(), TimeBean.class);
				if (timeBean != null && timeBean.isSuccess()) {
					// Example: the server reports 1,000,500 while the device reads 1,000,000, so
					// the offset becomes 500 and each later timestamp adds 500.
					timeOffset = timeBean.currentTimeMillis - System.currentTimeMillis();
					timeSynced = true;
				} else {
					failCount++;
				}
			} catch (Exception e) {
				e.printStackTrace();
				failCount++;
			}
		}
		return System.currentTimeMillis() + timeOffset;
	}

	public ApiClient() {
		mapper = JsonUtils.getMapper(false);
	}

	public HashMap    commonParams() {
		HashMap map = new HashMap();

		String appId = SettingDP.getAppId();
		String appKey = SettingDP.getAppKey();
		long st = currentServerTimeMillis();
		// The MD5 covers appId, appKey and st joined in that order, and the same st is sent as
		// timestamp so the two agree.
		StringBuffer sb = new StringBuffer(appId).append(appKey).append(st);
		String md5str = MD5Digest.getInstance().getMD532(sb.toString());
		map.put("app_id", appId);
		map.put("timestamp", st);
		map.put("md5str", md5str);
		map.put("channel_id", SettingDP.getChannelId());
		
		map.put("version", SettingDP.getVersion());

		//若不存在再穿空，否则穿加密后的imei
		String imei;
		if(TextUtils.isEmpty(Utils.getIMEI(AppContext.getContext()))){
			imei = "";
		}else{
			imei =  AESUtils.encrypt(EncryptManager.getUserKey(), Utils.getIMEI(AppContext.getContext()));
		}
		map.put("deviceid",imei);
		
		//记录网络类型
		map.put("loginType", NetworkUtils2.getNetworkType(AppContext.getContext()).toString().toLowerCase());

 		map.put("ua",NetworkUtils2.getUserAgent());

		return map;
	}

	/**
	 * Each call rebuilds the common params, so each request retries the time sync until it
	 * succeeds or the retry limit is reached. Hessian and JSON parsing exceptions propagate to the
	 * caller.
	 */
	public <T> T request(String methodName, HashMap params, Class<T> otherClazz) throws Exception {
		HashMap map = commonParams();
		if (params != null && params.size() != 0) {
			map.putAll(params);
			PrintLog.i("resultValue", "map："+  params.toString().toString());
		}
		PrintLog.i("resultValue", methodName+ "：" + RequestParams.URL);
		IUserAuthHandler bh = (IUserAuthHandler) new HessianProxyFactory().create(IUserAuthHandler.class, RequestParams.URL);
		String data = bh.execute(methodName, map);
		PrintLog.i("resultValue", methodName+ "：" + data);
		return mapper.readValue(data, otherClazz);
	}

	public <T> T requestWithTimeout(String methodName, HashMap params, Class<T> otherClazz) throws Exception {
		HashMap map = new HashMap();
		if (params != null && params.size() != 0) {
			map.putAll(params);
		}
		HessianProxyFactory fc = new HessianProxyFactory();
		// Read timeout is in milliseconds; request sets none and keeps the factory default.
		fc.setReadTimeout(30000);
		IUserAuthHandler bh = (IUserAuthHandler) fc.create(IUserAuthHandler.class, RequestParams.URL);
		String data = bh.execute(methodName, map);
		return mapper.readValue(data, otherClazz);
	}
	
}
