/*
 * Caches device facts in static fields: a device identifier resolved once, subscriber id lookups,
 * screen metrics with their density, and external storage state. All values are static, so the
 * single instance from getInstance only serves to record the context that the telephony lookups
 * read, and each getInstance call replaces that context.
 */
package com.melvenia.help;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * Static holder for device facts. getInstance must run before getImei or getSubscriberId, because
 * both read the stored context.
 */
public class DeviceInfo {
	private static DeviceInfo instance = null;
	private static Context context = null;
	private static String imei = "";
	public static DisplayMetrics displayMetrics = null;
	public static int densityDpi = 0;
	private static boolean sdkFlag = true;

	public static DeviceInfo getInstance(Context context){
		DeviceInfo.context = context;
		if(instance == null){
			instance = new DeviceInfo();
		}
		return instance;
	}
	/** 获取当前是否SD卡已可用*/
	private static boolean isSdCardMounted(){
		return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
	}
	
	/** 获取当前SD卡的路径*/
	private static String getSdCardPath(){
		// Returns an empty string, not null, when external storage is not mounted.
		return isSdCardMounted() ? android.os.Environment.getExternalStorageDirectory().getPath() : "";
	}

	private static String getUserAgent(){
		String ua = "";
		try{
			// Can yield null when the property is unset; the catch only keeps a lookup failure
			// from escaping, leaving the empty string.
			ua = System.getProperty("http.agent");
		}catch(Exception e){
			e.printStackTrace();
		}
		return ua;
	}
	
	public static String getSubscriberId(){
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
	}
	
	public static String getImei(){
		// Resolution order: cached value, then the telephony device id, then the id saved in
		// PushPrefs, and last the current time in milliseconds as a string. Only that last
		// fallback is written back to PushPrefs, so it stays the same across restarts; once the
		// cache is non-empty, later calls skip every lookup.
		if(StringUtil2.isEmpty(imei)){
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if(TextUtils.isEmpty(imei)){
				imei = PushPrefs.getImei();
			}
			if(TextUtils.isEmpty(imei)){
				imei = System.currentTimeMillis() + "";
				PushPrefs.setImei(imei);
			}
		}
		return imei;
	}
	
	/** 判断手机内是否插入SIM卡*/
	private static boolean hasSubscriberId(){
		return !isEmptyString(getSubscriberId());
	}
	
	private static boolean isEmptyString(String str){
		// True for null or zero length; whitespace counts as content.
		return !(str != null && str.length() > 0);
	}
	private static void initDisplayMetrics(Activity activity){
		// Checked again under the class lock so the metrics and densityDpi are filled once, from
		// whichever activity calls first.
		if(null == displayMetrics){
			synchronized (DeviceInfo.class) {
				if(null == displayMetrics){
					displayMetrics = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
					densityDpi = displayMetrics.densityDpi;
				}
			}
		}
	}
	
	private static boolean isSdkFlagSet(){
		return sdkFlag;
	}
	
	private static void initSdkFlag(){
		sdkFlag = Build.VERSION.SDK_INT >= 0;
	}
}
