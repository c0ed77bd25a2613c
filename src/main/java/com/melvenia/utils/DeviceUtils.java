/*
 * Private helpers that read device details from Android system services: the telephony subscriber
 * and device IDs and the default display's size, plus a phone-number pattern check. Only the two
 * screen-size helpers share code, both going through getDefaultDisplay.
 */
package com.melvenia.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

public final class DeviceUtils {

	private static boolean isChinaMobileNumber(String phone) {
		// Matches exactly 11 digits, starting with 1 and with a second digit from 1 to 9; phone
		// must be non-null.
		return phone.matches("^1[1-9][0-9]\\d{8}$");
	}

	private static boolean hasSimCard(Context context) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null or empty subscriber ID is taken to mean there is no SIM.
		if (TextUtils.isEmpty(mTelephonyMgr.getSubscriberId())) {
			return false;
		}
		return true;
	}

	private static String getDeviceId(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	private static Display getDefaultDisplay(final Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	private static int getScreenWidth(final Context context) {
		// The display is looked up again on each call, with nothing cached.
		return getDefaultDisplay(context).getWidth();
	}

	private static int getScreenHeight(final Context context) {
		return getDefaultDisplay(context).getHeight();
	}
}
