/*
 * Static helpers for call handling: finding a caller's contact name and photo in the contacts
 * provider, stripping dial prefixes from numbers, and ending or inspecting the current call.
 * getContactInfoByNumber filters empty and fixed numbers, strips prefixes, then calls
 * getContactInfo. hangUpCall picks a hang-up method by API level, and each method reports success
 * through the telephony binder that getTelephony obtains by reflection, which isCallEnded and
 * isInCall also use.
 */
package com.melvenia.polychrome.phone.call;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.polychrome.ui.R;
import com.telephony.internal.aidl.TelephonyInterface;

import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * @desc 进行电话相关操作的工具
 * 
 */
public class PhoneUtils {

	/**
	 * TAG
	 */
	public static String TAG = "PhoneAction";

	/**
	 * get the contact info from the system
	 * 
	 * @param number
	 * @return
	 */
	public static ContactInfo getContactInfo(Context context, String number) {
		// The returned name is never null: the first matching phone row gives the name and, when
		// its photo id is above 0, a decoded photo; no match leaves the name empty.
		ContactInfo contactinfo = new ContactInfo();
		String name = null;// 联系人名称
		long id = -1;// 联系人ID
		Long photo_id = null; // 照片ID
		String selection = null;
		// Stored numbers have spaces, hyphens and the two other characters in the replace chain
		// removed before comparing. Numbers of 7 or more characters match as a suffix, so
		// "13812345678" matches a stored "+86 138-1234-5678"; shorter ones must match exactly, and
		// a null number becomes the text "null" through String.valueOf.
		if (number != null && number.length() >= 7) {
			selection = " replace(replace(replace(replace(data1,' ',''),'-',''),x'28',''),x'29','') like "
					+ DatabaseUtils.sqlEscapeString("%" + number) + " ";
		} else {
			selection = " replace(replace(replace(replace(data1,' ',''),'-',''),x'28',''),x'29','')= "
					+ DatabaseUtils.sqlEscapeString(String.valueOf(number)) + " ";
		}
		String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.PHOTO_ID, };
		ContentResolver resolver = context.getContentResolver();
		// 联系人中所有电话号码与其对应的名字
		Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection,
				null, null);
		if (phoneCursor != null) {
			// Only the first row is used when several contacts share the number.
			if (phoneCursor.getCount() > 0 && phoneCursor.moveToNext()) {

				name = phoneCursor.getString(0);
				id = phoneCursor.getLong(1);
				photo_id = phoneCursor.getLong(2);
				if (photo_id > 0) {

					Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
					InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
							context.getContentResolver(), uri);
					contactinfo.photoBit = BitmapFactory.decodeStream(input);

				}
				contactinfo.contactname = name;

			}
			phoneCursor.close();
		}
		// A null name becomes the empty string, which callers can treat as no contact found.
		if (contactinfo.contactname == null
				|| (contactinfo.contactname != null && contactinfo.contactname.equals(""))) {
			contactinfo.contactname = "";
		}
		return contactinfo;
	}

	/**
	 * get the information from the telephone number
	 * 
	 * @param callnum
	 * @param context
	 * @return
	 */
	public static ContactInfo getContactInfoByNumber(String callnum, Context context) {
		ContactInfo contactinfo = new ContactInfo();
		// Null, empty or the localized unknown-number text returns an empty record without
		// querying the contacts provider.
		if (callnum == null || callnum.equals("")
				|| callnum.equals(context.getResources().getString(R.string.telephone_unknown_number))) {
			contactinfo.contactname = "";
			contactinfo.contactnum = "";
			contactinfo.photoBit = null;
			return contactinfo;
		}
		try {
			// These three numbers are returned with the number itself as the name, skipping the
			// lookup.
			if (callnum.equals("10086") || callnum.equals("10000") || callnum.equals("10010")) {
				contactinfo.contactname = callnum;
				contactinfo.contactnum = callnum;
				contactinfo.photoBit = null;
				return contactinfo;
			}

			// 去掉号码的 +86 等前缀
			String numberWithOutPrefix = stripCountryCode(callnum);
			contactinfo = getContactInfo(context, numberWithOutPrefix);
			contactinfo.contactnum = numberWithOutPrefix;
		} catch (Exception e) {
			// On an exception the record built so far is returned, which may still be the fresh
			// empty one.
			e.printStackTrace();
		}

		return contactinfo;
	}

	/*
	 * Strips the 86 / +86 country code or the 12593 / 17951 dial prefix from numbers longer than 11 digits
	 */
	public static String stripCountryCode(String callNumber) {
		// Only numbers longer than 11 characters change, and only the first matching prefix is
		// removed, tested in the order 86, +86, 12593, 17951: "8613812345678" becomes
		// "13812345678", while "+8613812345678" fails the first test because it starts with "+8"
		// and loses three characters; null returns null.
		String numberWithOutPrefix = callNumber;
		if (numberWithOutPrefix != null && !numberWithOutPrefix.equals("") && numberWithOutPrefix.length() > 11
				&& numberWithOutPrefix.substring(0, 2).equals("86")) {
			numberWithOutPrefix = numberWithOutPrefix.substring(2);
		} else if (numberWithOutPrefix != null && !numberWithOutPrefix.equals("") && numberWithOutPrefix.length() > 11
				&& numberWithOutPrefix.substring(0, 3).equals("+86")) {
			numberWithOutPrefix = numberWithOutPrefix.substring(3);
		} else if (numberWithOutPrefix != null && !numberWithOutPrefix.equals("") && numberWithOutPrefix.length() > 11
				&& numberWithOutPrefix.substring(0, 5).equals("12593")) {
			numberWithOutPrefix = numberWithOutPrefix.substring(5);
		} else if (numberWithOutPrefix != null && !numberWithOutPrefix.equals("") && numberWithOutPrefix.length() > 11
				&& numberWithOutPrefix.substring(0, 5).equals("17951")) {
			numberWithOutPrefix = numberWithOutPrefix.substring(5);
		}
		return numberWithOutPrefix;
	}

	/**
	 * <p>
	 * 功能: 挂断方法入口:
	 * <ul>
	 * <li>在API16及以后，通过模拟耳机按键的广播进行挂断
	 * <li>在API9-15，通过模拟耳机插入及按键的广播进行挂断
	 * <li>在API9以下，通过telephony接口来进行挂断
	 * </ul>
	 * </p>
	 * 
	 * @param context
	 *            上下文
	 * @return 拒接电话是否成功与否
	 */
	public static Boolean hangUpCall(Context context) {
		// Each branch returns its own idle check, so true means the telephony binder reported idle
		// afterwards, not merely that the events were sent.
		if (isApi16OrLater()) {
			return hangUpByMediaButton(context);
		} else if (isApi9OrLater()) {
			return hangUpByHeadset(context);
		} else {
			return hangUpByTelephony();
		}
	}

	/**
	 * <p>
	 * 功能: 是否正在使用API 9或更新
	 * </p>
	 */
	public static boolean isApi9OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/**
	 * <p>
	 * 功能: 是否正在使用API 16或更新
	 * </p>
	 */
	public static boolean isApi16OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * 功能:这个电话结束返回true
	 */
	public static boolean isCallEnded() {

		// Stays false when no binder is found or the call throws, so a failed check reads as the
		// call still going.
		Boolean isEnded = false;
		try {
			TelephonyInterface telecomService = getTelephony(Context.TELEPHONY_SERVICE);
			if (telecomService != null) {
				isEnded = telecomService.isIdle();
			}
		} catch (Exception e) {
		}
		return isEnded;
	}

	/** 获取telephony */
	public static TelephonyInterface getTelephony(String serviceName) {

		TelephonyInterface telecomService = null;
		try {
			// android.os.ServiceManager is a hidden class, so getService is invoked by reflection
			// and Stub.asInterface wraps the returned binder; any failure is printed and null
			// returned, and each caller in this class checks for null.
			Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
			// 加载ServiceManager来对getService进行
			Method getServiceMethod = serviceManagerClass.getMethod("getService", String.class);
			final IBinder retbinder = (IBinder) getServiceMethod.invoke(null, serviceName);
			// 利用Stub.asInterface来获取到这个binder对象
			telecomService = TelephonyInterface.Stub.asInterface(retbinder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return telecomService;

	}

	/**
	 * @功能:实现通过模拟广播来实现电话挂断。
	 * @param context
	 */
	public static boolean hangUpByMediaButton(Context context) {

		// 发送电话挂断广播
		try {
			// A key-down then a key-up HEADSETHOOK event make one full press; both are ordered
			// broadcasts that only receivers holding CALL_PRIVILEGED receive.
			KeyEvent downevent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);

			Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
			buttonDown.putExtra(Intent.EXTRA_KEY_EVENT, downevent);
			context.sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");

			KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
			Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
			buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
			context.sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");
		} catch (Exception e) {
			// Broadcast failures are only logged; the idle check below still decides the result.
			Log.e("PhoneUtils", "tester2" + e.getMessage());
			e.printStackTrace();
		}

		// 检查通话是否已经结束
		return isCallEnded();

	}

	/**
	 * 通过模拟耳机插拔及按键的广播来挂断电话
	 * 
	 * @param context
	 * @return
	 */

	public static Boolean hangUpByHeadset(Context context) {

		AudioManager manager;
		// With a wired headset already connected, a single key-up event is sent; otherwise a
		// headset is faked around a full key press.
		manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		// 检查是否插上headset
		if (manager.isWiredHeadsetOn()) {
			// 如果已经是headset状态，则发送一个KEYCODE_HEADSETHOOK给Headset，即可实现挂断
			Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
			buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
			context.sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");

		} else {

			// 如果不是headset状态，则先模拟一个headset,然后发送KEYCODE_HEADSETHOOK给Headset实现挂断
			// 延时5‘
			SystemClock.sleep(5);// 模拟一个耳机插入的广播
			Log.d("testerMethod", "no headsetOn");
			Intent headsetPlug = new Intent(Intent.ACTION_HEADSET_PLUG);
			headsetPlug.setFlags(0x40000000);
			// State 1 with microphone 1 describes a plugged-in headset that has a microphone.
			headsetPlug.putExtra("state", 1);
			headsetPlug.putExtra("microphone", 1);// 增加microphone属性
			headsetPlug.putExtra("name", "headset_mic");

			// 设备一个广播，其他所有设备将会收到这个。
			context.sendOrderedBroadcast(headsetPlug, null);
			// 延迟10‘
			SystemClock.sleep(10);
			// 模拟KEYCODE_HEADSETHOOK信号
			Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
			buttonDown.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(0, System.currentTimeMillis(), 0,
					KeyEvent.KEYCODE_HEADSETHOOK, 0, 0, 0, 0));
			context.sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");
			// SystemClock.sleep counts milliseconds, so the pauses between these broadcasts are 5
			// and 10 ms.
			SystemClock.sleep(10);

			KeyEvent upEvent = new KeyEvent(0, System.currentTimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK,
					0, 0, 0, 0);
			Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
			buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
			context.sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");
			SystemClock.sleep(10);

			// 模拟一个耳机拔出的广播
			headsetPlug = new Intent(Intent.ACTION_HEADSET_PLUG);
			// The unplug broadcast sets state 0 to undo the fake plug; microphone is put twice,
			// and the intent keeps the later value 1.
			headsetPlug.setFlags(0x40000000);
			headsetPlug.putExtra("status", 0);
			headsetPlug.putExtra("app", "");
			headsetPlug.putExtra("TAG", "szService");
			headsetPlug.putExtra("state", 0);
			headsetPlug.putExtra("microphone", 0);
			headsetPlug.putExtra("name", "Headset");
			headsetPlug.putExtra("microphone", 1);
			// 设备一个广播，其他所有设备将会收到这个。
			context.sendOrderedBroadcast(headsetPlug, null);

			SystemClock.sleep(5);
		}
		// 检测电话是否结束了。
		return isCallEnded();

	}

	/**
	 * <p>
	 * 功能:实现通过telephony接口来实现电话挂断。
	 * </p>
	 */
	public static boolean hangUpByTelephony() {

		// endCall failures are swallowed; the result comes from a separate isIdle call, and false
		// is returned when no binder was found or isIdle throws.
		TelephonyInterface telephony = null;
		try {
			// 获取到处理来电界面的telephony接口。

			telephony = getTelephony(Context.TELEPHONY_SERVICE);
			if (telephony != null) {
				telephony.endCall();
			}
		}

		catch (RemoteException e) {
		} catch (Exception e) {

		}
		// 检查通话是否已经结束

		try {
			if (telephony != null)
				return telephony.isIdle();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return false;

	}

	/**
	 * <p>
	 * 功能:判断当前是否出于通话状态
	 * </p>
	 */
	public static boolean isInCall() {
		// Reports off-hook from the binder; only if that call throws and the binder exists is
		// ringing used instead, and no binder gives false.
		TelephonyInterface telecomService = null;
		Boolean isInCall = false;
		try {
			telecomService = getTelephony(Context.TELEPHONY_SERVICE);
			if (telecomService != null) {
				isInCall = telecomService.isOffhook();
			}

		} catch (Exception e) {
			if (telecomService != null) {
				try {
					isInCall = telecomService.isRinging();
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
			}
		}
		return isInCall;
	}
}
