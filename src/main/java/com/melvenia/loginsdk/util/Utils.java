package com.melvenia.loginsdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;

/**
 * 账号格式校验与设备信息
 */
public class Utils {

	private static final String PHONE_REGEX = "^1[0-9]{10}$";
	private static final String EMAIL_REGEX = "^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$";
	/** 自定义账号：字母开头，字母、数字或下划线，4到16位 */
	private static final String CUSTOM_ACCOUNT_REGEX = "^[A-Za-z][A-Za-z0-9_]{3,15}$";
	/** 密码允许的字符：字母、数字及英文符号 */
	private static final String PASSWORD_REGEX = "^[\\x21-\\x7E]*$";

	public static boolean checkPhoneNumber(String phone) {
		return phone != null && phone.matches(PHONE_REGEX);
	}

	public static boolean checkEmailAddress(String email) {
		return email != null && email.matches(EMAIL_REGEX);
	}

	public static boolean checkCustomAccount(String account) {
		return account != null && account.matches(CUSTOM_ACCOUNT_REGEX);
	}

	public static boolean checkPhoneAndEmail(String account) {
		return checkPhoneNumber(account) || checkEmailAddress(account);
	}

	public static boolean checkPassWordIsEffective(String password) {
		return password != null && password.matches(PASSWORD_REGEX);
	}

	public static boolean checkPassWordIsNumber(String password) {
		return password != null && password.matches("^[0-9]+$");
	}

	/** 去掉输入框中的空格 */
	public static void cleanEditTextSpace(EditText editText) {
		String text = editText.getText().toString();
		if (text.contains(" ")) {
			text = text.replace(" ", "");
			editText.setText(text);
			editText.setSelection(text.length());
		}
	}

	public static Bitmap decodeBase64(String img) {
		if (TextUtils.isEmpty(img)) {
			return null;
		}
		byte[] data = Base64.decode(img, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static boolean haveSIMCard(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** 当前SIM卡的IMSI，取不到时为空串 */
	public static String getIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/** SIM卡与保存的不同（保存过才算） */
	public static boolean isSIMChange(Context context) {
		String sim = UserData.getSIM(context);
		return !TextUtils.isEmpty(sim) && !sim.equals(getIMSI(context));
	}

	/** 短信自动登录用的唯一标识：本机SIM卡的IMSI */
	public static String getOnlyFlag(Context context) {
		return getIMSI(context);
	}
}
