/*
 * Calls the push server over Hessian and parses each JSON string reply with Jackson into the
 * requested type. Signed calls add app_id, a timestamp and an MD5 string built from the stored app
 * id and key. The timestamp is corrected by an offset learned once from the server's time method.
 * The sync flag, offset and failure count are static, so every instance in the process shares one
 * sync.
 */
package com.melvenia.request;

import com.caucho.hessian.client.HessianProxyFactory;
import com.melvenia.help.JsonUtil;
import com.melvenia.help.PushPrefs;
import com.melvenia.request.config.PushRequestParams;
import com.melvenia.request.model.TimeBean;
import com.melvenia.utils.Logger;
import com.melvenia.loginsdk.util.MD5Digest;
import com.hisun.op.ws.auth.IUserAuthHandler;

import java.util.HashMap;

import org.codehaus.jackson.map.ObjectMapper;

public final class SignedRpcClient {
	
	private static final int MAX_RETRIES = 3;
	private static boolean timeSynced=false;
	private static long timeOffset=0;
	private static int failCount=0;
	private ObjectMapper mapper = null;

	public SignedRpcClient() {
		this.mapper = JsonUtil.getMapper();
	}

	private long syncServerTime() {
		// Sync is tried on each signed call until it succeeds or failCount passes MAX_RETRIES,
		// which allows four attempts (counts 0 to 3); after that the local clock is used with
		// offset 0.
		if(!timeSynced && failCount <= MAX_RETRIES) {
			try {
				String method = PushRequestParams.systemTimeMethod;
				HashMap paramsMap = new HashMap();
				HashMap params = new HashMap();
				
				if (paramsMap.size() != 0){
					params.putAll(paramsMap);
				}
				HessianProxyFactory factory = new HessianProxyFactory();
				IUserAuthHandler ha = (IUserAuthHandler) factory.create(IUserAuthHandler.class, PushRequestParams.URL);
				String resultValue = ha.execute(method, params);
				Logger.infoWithTitle( "resultValue", resultValue);
				TimeBean bean = this.mapper.readValue(resultValue, TimeBean.class);
				
				if ( bean != null && bean.isSuccess()) {
					// Example: server 1,000,500 ms against local 1,000,000 ms gives offset 500, so
					// a later local 2,000,000 is sent as 2,000,500.
					timeOffset = bean.currentTimeMillis - System.currentTimeMillis();
					timeSynced=true;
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

	// app_id, server-adjusted timestamp and md5 of appId + appKey + timestamp
	private HashMap buildSignedParams() {
		HashMap params = new HashMap();
		long timestamp = syncServerTime();
		// The timestamp is appended in decimal, so app id A, key K and timestamp 123 hash the
		// string AK123.
		String source = new StringBuffer(PushPrefs.getAppId()).append(PushPrefs.getAppKey()).append(timestamp).toString();
		String md5 = MD5Digest.getInstance().getMD532(source);
		params.put("app_id", PushPrefs.getAppId());
		params.put("timestamp", timestamp);
		params.put("md5str", md5);
		return params;
	}


	/**
	 * execute with specified parameters
	 */
	public final <T> T executeSigned(String methodName, HashMap args, Class<T> type) throws Exception {
		
		HashMap params = buildSignedParams();
		
		// Caller arguments are merged after the signed fields, so an argument named app_id,
		// timestamp or md5str would replace them.
		if ((args != null) && (args.size() != 0)) {
			params.putAll(args);
		}
		HessianProxyFactory factory = new HessianProxyFactory();
		IUserAuthHandler ha = (IUserAuthHandler) factory.create(IUserAuthHandler.class, PushRequestParams.URL);
		String resultValue = ha.execute(methodName, params);
		Logger.infoWithTitle( "resultValue", resultValue);
		return this.mapper.readValue(resultValue, type);
	}
	
	private <T> T executeRaw(String methodName, HashMap args, Class<T> type) throws Exception {
		HashMap params = new HashMap();
		if ((args != null) && (args.size() != 0)) {
			params.putAll(args);
		}
		HessianProxyFactory factory = new HessianProxyFactory();
		IUserAuthHandler ha = (IUserAuthHandler) factory.create(IUserAuthHandler.class, PushRequestParams.URL);
		String resultValue = ha.execute(methodName, params);
		Logger.infoWithTitle( "resultValue", resultValue);
		return this.mapper.readValue(resultValue, type);
	}
}
