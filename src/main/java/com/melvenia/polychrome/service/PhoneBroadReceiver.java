package com.melvenia.polychrome.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.melvenia.network.LoadState;
import com.melvenia.polychrome.app.MyApp;
import com.melvenia.polychrome.common.NetworkStateHelper;
import com.melvenia.polychrome.ui.CallPopupView;
import com.melvenia.polychrome.ui.R;
import com.melvenia.util.AppConfig;

/**
 * 来电监听
 */
public class PhoneBroadReceiver extends BroadcastReceiver {

	/**
	 * These fields are static because a receiver instance does not outlive one broadcast; they
	 * carry one call's state until the idle broadcast resets it.
	 */
	private static String phoneNumber = null; // 电话号码
	public static TelephonyManager telephonyManager;
	public static Boolean isCallConnected = false;
	public static CallPopupView callPopup = null;
	private static Boolean popupShown = false;
	
	/**
	 * Counts non-idle broadcasts seen while connected; the popup is only created or refreshed
	 * while it is 0.
	 */
	private static int connectedCount = 0;
	

	Context context;

	public PhoneBroadReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		// With listening disabled, nothing below runs, including the popup dismissal.
		if (!AppConfig.isPhoneListenEnabled())
			return;

		telephonyManager = (TelephonyManager) context.getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE); // 获取系统服务

		// Outgoing calls carry the number in the intent; every other broadcast is handled by the
		// current call state.
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			
			phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			String str = "去电了" + phoneNumber;
			AppConfig.save();
			
			// A missing number is replaced with a placeholder so the popup below can still open.
			if (phoneNumber == null)
				phoneNumber = context.getString(R.string.telephone_unknown_number);
		} else {

			switch (telephonyManager.getCallState()) {

			case TelephonyManager.CALL_STATE_RINGING:

				// 等待接电话

				isCallConnected = false;
				// "incoming_number" is the key of TelephonyManager.EXTRA_INCOMING_NUMBER.
				phoneNumber = intent.getStringExtra("incoming_number");

				AppConfig.save();
				
				if (phoneNumber != null) {
					String str = "来电号码：" + phoneNumber;
					AppConfig.save();
				} else {
					phoneNumber = context
							.getString(R.string.telephone_unknown_number);
				}
				break;

			case TelephonyManager.CALL_STATE_IDLE:

				// 无任何状态
				AppConfig.save();
				isCallConnected = false;
				
				connectedCount=0;
				
				popupShown=false;
				AppConfig.setPhoneIdle(true);
				
				MyApp.getInstance().onCallEnded();
				
				// && binds tighter than ||: upload when mode is "0", or when mode is "1" and the
				// network is Wi-Fi.
				if(AppConfig.getPhoneMode().equals("0")||AppConfig.getPhoneMode().equals("1")&&NetworkStateHelper.getNetworkType().equals(LoadState.WIFI)){
					PhoneCallHandler.uploadCallRecord(phoneNumber);
				}
				

				// Cleared only after the upload, which still needs this call's number.
				phoneNumber = null;

				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:

				Log.v("PhoneBroadReceiver001", "拨打电话已接通");

				AppConfig.save();

				isCallConnected = true;

				break;

			}
		}

		// The first non-idle broadcast with a number opens the popup, and the first one while
		// connected refreshes it and sets connectedCount. After that, any further non-idle
		// broadcast takes the else branch and dismisses the popup.
		if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE && connectedCount==0) {
			
			if (phoneNumber != null) {
			
				if (callPopup == null) {
					// popupShown stops a second popup in the same call once callPopup has been
					// cleared; only the idle state resets it.
					if (!popupShown) {
						String str = "启动来去电界面了："
								+ phoneNumber;
						AppConfig.save();
						// 启动dialog
						callPopup = new CallPopupView(context, phoneNumber);
						popupShown = true;
					}
				} else if (isCallConnected) {
					String str = "更新来去电界面了："
							+ phoneNumber;
					AppConfig.save();
					callPopup.refresh();
				}
				if(isCallConnected){
					connectedCount++;
				}
			}

		} else {
			
			// Dismissal also resets connectedCount, so the popup can be created again.
			if (callPopup != null) {
				connectedCount=0;
				AppConfig.save();
				callPopup.dismiss();
				callPopup = null;
			}

		}
		Log.v("PhoneBroadReceiver", "--------->"+connectedCount);

	}

	

}
