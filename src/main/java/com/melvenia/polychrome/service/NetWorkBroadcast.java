package com.melvenia.polychrome.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.melvenia.network.DeviceUtil;
import com.melvenia.util.AppConfig;

/**
 * Stores each connectivity change in AppConfig and notifies AppConfig.handler: message 5 when
 * available, 4 when not.
 */
public class NetWorkBroadcast extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			boolean isnet = isNetworkAvailable(context.getApplicationContext());
			if (isnet) {
				AppConfig.setNetworkAvailable(true);
				AppConfig.save();
				// The handler is optional; with none set, only the stored flag changes.
				if(AppConfig.handler!=null){
					AppConfig.handler.sendEmptyMessage(5);
				}
			} else {
				AppConfig.setNetworkAvailable(false);
				AppConfig.save();
				
				if(AppConfig.handler!=null){
					AppConfig.handler.sendEmptyMessage(4);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Gives false in airplane mode, with no active network, when a system service is missing, or
	 * on any exception.
	 */
	private static boolean isNetworkAvailable(Context context) {
		boolean isNet = false;
		try {
	        if (DeviceUtil.isAirplaneModeOn(context)) return false;
	        
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) 
				return false;
 
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null) 
				return false;
			
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        if (tm == null) 
	        	return false;
	        
	        // DATA_DISCONNECTED also counts, so an active network with mobile data off (for
	        // example Wi-Fi only) still gives true; other data states give false.
	        if( (tm.getDataState() == TelephonyManager.DATA_CONNECTED 
	        		|| tm.getDataState() == TelephonyManager.DATA_DISCONNECTED) && info != null ) {
	        	isNet = true;
	        }
	        else {
	        	isNet = false;
	        }
		} catch (Exception e) {
			return false;
		}
		
        return isNet;
	}
}
