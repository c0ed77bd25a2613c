/*
 * Tracks each phone call from outgoing-call and call-state broadcasts and starts the caller
 * display service, the intercept service or follow-up lookups at each stage. onReceive records an
 * outgoing call directly and passes every other broadcast, except this receiver's own action, to
 * handleState, which maps ringing, off-hook and idle onto static fields shared by all instances.
 * queryHarassInfo checks the number against the local mark list and then the fraud list on a
 * worker thread, then posts to the handler, which starts PhoneStartService through
 * startPhoneService. After the call goes idle, background threads look up contacts, remote caller
 * info and remote harass status. Their results come back through the same handler to open dialogs
 * or start InterceptService.
 */
package com.melvenia.polychrome.phone.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melvenia.control.bean.CRSInfo;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.bean.IsHarassMobileResult;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.biz.FraudBiz;
import com.melvenia.control.biz.HarassMarkBiz;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.phone.service.InterceptService;
import com.melvenia.polychrome.phone.service.PhoneStartService;
import com.melvenia.polychrome.ui.BaiduStatWrapper;
import com.melvenia.polychrome.ui.DongManStarDialog;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.PublicIdleDialogActivity;
import com.melvenia.polychrome.ui.channel.StartupUpdater;

import java.util.ArrayList;
import java.util.List;

public class PhoneBroadReceiver extends BroadcastReceiver{

	/**
	 * the flag of auto-reply
	 */
	public static int autoReplyMode = 524849;
	public static String TAG = "PhoneBroadReceiver";
	/**
	 * onReceive ignores broadcasts with this action; every other action that is not an outgoing
	 * call goes to handleState.
	 */
	public static String selfAction = "com.melvenia.polychrome.phone.PhoneBroadReceiver";
	/**
	 * Set from the outgoing-call extra or the ringing extra, replaced by the full number for 3 to
	 * 6 character numbers, and cleared to null once the idle or unknown state is handled.
	 */
	private static String phoneNumber = null;
	private static boolean isCalling = false;
	/**
	 * "1" after an outgoing call, "2" while an incoming call rings, "0" after idle or an unknown
	 * state; off-hook starts the display service only when this is "2".
	 */
	private static String phoneStatusFlag = "0";
	private static boolean isPhoneReceiver = false;
	/**
	 * Set by the 4098 handler branch when a lookup finishes; queryHarassInfo skips a new lookup
	 * while this is true or fraud already holds a result.
	 */
	private static boolean harassChecked = false;
	/**
	 * True only between a ringing broadcast and the next idle or unknown state, so the idle path
	 * can tell whether the finished call came in.
	 */
	private static boolean isRinging = false;

	/**
	 * Result of the mark-list or fraud-list lookup, written by the worker thread in
	 * queryHarassInfo and passed to PhoneStartService as an extra.
	 */
	private HarassMobile fraud = null;
	
	/**
	 * Takes results posted by the worker threads below and does the follow-up work, starting
	 * activities and services, on the handler's own thread.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// harass/fraud lookup finished
			case 4098: {
				// Marking the lookup as done first means a later queryHarassInfo call starts the
				// service directly instead of querying again.
				harassChecked = true;
				startPhoneService(MyApp.getInstance().getApplicationContext());
			}
				break;

			case 4097:
				// The bundle posted by checkNumberIntercept becomes the dialog's extras;
				// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an
				// application context.
				Intent intent = new Intent(MyApp.getInstance().getApplicationContext(), PublicIdleDialogActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtras(msg.getData());
				MyApp.getInstance().getApplicationContext().startActivity(intent);
				break;

			case 4100:
				Intent intent1 = new Intent(MyApp.getInstance().getApplicationContext(), DongManStarDialog.class);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent1.putExtras(msg.getData());
				MyApp.getInstance().getApplicationContext().startActivity(intent1);
				break;

			// unmarked stranger number: let the intercept service query it
			case 4099:
				// The mark list is checked again on this thread, and InterceptService gets
				// intercepttype -1 only when the number is still unmarked.
				String num = (String) msg.obj;
				HarassMarkBiz harassMarkBiz = new HarassMarkBiz(MyApp.getInstance().getApplicationContext());
				String where = "mobile=?";
				HarassMobile harass = harassMarkBiz.isMarklist(where, new String[] { num });
				if (harass == null) {
					Intent in = new Intent();
					in.setClass(MyApp.getInstance().getApplicationContext(), InterceptService.class);
					in.putExtra("intercepttype", -1);
					in.putExtra("mobile", num);
					MyApp.getInstance().getApplicationContext().startService(in);
				}
				break;

			default:
				break;
			}
			return true;
		}
	});

	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		// When no SD card path is known yet, the card is checked and the app folder is created
		// before any call handling.
		if (StringUtil2.isBlank(FileManager.getInitSDCardPath())) {
			FileManager.checkSdcard();
			if (!FileManager.isExsit(FileManager.getAPPFolder())) {
				FileManager.createAppFolder();
			}
		}
		PrintLog.i("", "");
		StartupUpdater.checkBlacklistedApps();
		// Outgoing call: reset all per-call state, set status "1", and run the harass lookup,
		// which leads to the display service, only when image display is enabled.
		if (action.equals("android.intent.action.NEW_OUTGOING_CALL")){
			isCalling = true;
			isPhoneReceiver = true;
			harassChecked = false;
			fraud = null;
			phoneStatusFlag = "1";
			isRinging = false;
			phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			// A missing extra becomes an empty string so the later length checks and lookups never
			// receive null.
			if (phoneNumber == null) {
				phoneNumber = "";
			}
			if (PresetSettings.isImageShowStatus(context)) {
				queryHarassInfo(context);
			}
		} else if (!action.equals(selfAction)) {
			// Any action other than an outgoing call or this receiver's own is treated as a
			// call-state change.
			handleState(intent, context);
		}
	}


	/**
	 * 开启服务
	 * 
	 * @param context
	 */
	void startPhoneService(Context context) {
		// Starts PhoneStartService with the current shared call state, but only when the stored
		// package-name setting equals this app's package name and image display is on; otherwise
		// it only logs both names.
		CaiYinPhoneBiz cyphoneBiz = new CaiYinPhoneBiz(context);
		String packageNameLoad = cyphoneBiz.getPackNameSetting();
		String packageName = getOwnPackageName(context);
		PrintLog.i(TAG, "packageName=" + packageName + "   packageNameLoad=" + packageNameLoad);
		// Only numbers of 3 to 6 characters are looked up: "1234" is replaced if getPhoneNum
		// returns a non-blank value, while a 7-character number is never changed here.
		if (!StringUtil2.isBlank(phoneNumber) && !"".equals(phoneNumber) && phoneNumber.length() >= 3
				&& phoneNumber.length() <= 6) {// 长号
			String temp = normalizeNumber(phoneNumber);
			if(!StringUtil2.isBlank(temp)){
				phoneNumber = temp;
			}
		}
		if (!TextUtils.isEmpty(packageNameLoad) && packageNameLoad.equals(packageName)
				&& PresetSettings.isImageShowStatus(context)) {
			Intent i = new Intent();
			i.setClass(context, PhoneStartService.class);
			i.putExtra("isPhoneReceiver", isPhoneReceiver);
			i.putExtra("number", phoneNumber);
			i.putExtra("fraud", fraud);
			i.putExtra("isCallingBoolean", isCalling);
			i.putExtra("phoneStatusFlag", phoneStatusFlag);
			context.startService(i);
		} else {
			PrintLog.i(TAG, "packageName=" + packageName + "   packageNameLoad=" + packageNameLoad);
		}
	}

	/**
	 * 获取包名
	 * 
	 * @param context
	 * @return
	 */
	public String getOwnPackageName(Context context) {
		// If the package lookup throws NameNotFoundException, the empty string is returned, which
		// never equals the non-empty stored setting checked in startPhoneService.
		ApplicationInfo info;
		String packageName = "";
		try {
			info = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), 0);
			packageName = info.packageName.trim();
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageName;
	}

	/**
	 * Reads the TelephonyManager state extra: ringing starts the lookups and interception,
	 * off-hook starts the display for incoming calls, idle runs the after-call work and resets
	 * state, and any other value just resets state.
	 */
	void handleState(Intent intent, final Context context) {
		String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateStr)) {
			// Ringing: reset the per-call state for an incoming call and set status "2".
			phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			isCalling = false;
			isPhoneReceiver = true;
			harassChecked = false;
			fraud = null;
			phoneStatusFlag = "2";
			isRinging = true;
			if (phoneNumber == null) {
				phoneNumber = "";
			}
			queryHarassInfo(context);
			// check
			if (PresetSettings.isTimerIntercept(context)) {
				// The timer-intercept setting selects intercepttype 2, otherwise 1; either way
				// InterceptService receives the number while the harass lookup runs in parallel.
				Intent i = new Intent();
				i.setClass(context, InterceptService.class);
				i.putExtra("intercepttype", 2);
				i.putExtra("mobile", phoneNumber);
				context.startService(i);
			} else {
				Intent i = new Intent();
				i.setClass(context, InterceptService.class);
				i.putExtra("intercepttype", 1);
				i.putExtra("mobile", phoneNumber);
				context.startService(i);
			}
		} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateStr)) {
			isCalling = true;
			isPhoneReceiver = true;
			// Only an incoming call that rang (status "2") starts the service when answered;
			// status "1" from an outgoing call does not start it here.
			if (phoneStatusFlag.equals("2")) {
				startPhoneService(context);
			}
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(stateStr)) {
			// Must run before isCalling is cleared below: a reply is considered only when the call
			// was neither answered nor dialed out.
			sendAutoReply(context, isCalling);
			phoneStatusFlag = "0";
			isCalling = false;
			isPhoneReceiver = true;
			harassChecked = false;
			fraud = null;
			// The display service learns that the call ended (status "0") before the after-call
			// work below.
			startPhoneService(context);
			// When the intercept flag is set, the after-call work is skipped and the flag is
			// cleared for the next call.
			if (!PresetSettings.isIntercept(context)) {
				CaiYinBaseSettingBiz baseSetting = new CaiYinBaseSettingBiz(context);
				baseSetting.getUpdatemode();
				// Short numbers take the contact lookup: a full number found goes to onNumberIdle,
				// otherwise the short number goes to checkNumberIntercept; all other lengths go to
				// processIncomingNumber.
				if (!TextUtils.isEmpty(phoneNumber) && !"".equals(phoneNumber) && phoneNumber.length() >= 3
						&& phoneNumber.length() <= 6) {// 长号
					String temp = normalizeNumber(phoneNumber);
					if(!StringUtil2.isBlank(temp)){
						phoneNumber = temp;
						onNumberIdle(phoneNumber);
					}else{
						checkNumberIntercept(phoneNumber, isRinging);
					}
				} else {
					PrintLog.i(" 长号挂断后操作", " 长号挂断后操作");
					processIncomingNumber(phoneNumber, isRinging);
				}
				// Remote caller info and remote harass status are fetched on their own threads;
				// checkAndSaveFraud runs only when fraud holds no result at this point.
				fetchCrsInfo(context, phoneNumber);
				if(fraud == null){
					checkAndSaveFraud(context, phoneNumber);
				}
			} else {
				PresetSettings.setIntercept(context, false);
			}
			// The shared number is cleared only after each thread above has received its own copy
			// as a parameter.
			isRinging = false;
			phoneNumber = null;
		} else {
			// A missing or unknown state resets everything with isPhoneReceiver false and still
			// notifies the display service.
			isPhoneReceiver = false;
			phoneStatusFlag = "0";
			isCalling = false;
			harassChecked = false;
			fraud = null;
			startPhoneService(context);
			isRinging = false;
			phoneNumber = null;
		}

	}

	/**
	 * auto-reply sms when missed call
	 * 
	 * @param context
	 * @param isCallingFlag
	 */
	public void sendAutoReply(Context context, boolean isCallingFlag) {
		// The mode selects one of four fixed texts; any other mode value, including the initial
		// 524849, sends nothing.
		if (!isCallingFlag) {
			switch (PhoneBroadReceiver.autoReplyMode) {
			case 524850:
				sendSms(context, phoneNumber, "我不在手机旁，稍候联系您！");
				break;
			case 524851:
				sendSms(context, phoneNumber, "正在开车中，稍候联系您！");
				break;
			case 524852:
				sendSms(context, phoneNumber, "开会中，稍候联系您！");
				break;
			case 524853:
				sendSms(context, phoneNumber, "我在飞机上，稍候联系您！");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * send sms to [number] with the [content]
	 * 
	 * @param context
	 * @param number
	 * @param content
	 */
	private void sendSms(Context context, String number, String content) {
		// ACTION_SENDTO with an smsto URI opens a compose screen with recipient and body filled
		// in.
		Uri smsUri = Uri.parse("smsto:" + number);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
		intent.putExtra("sms_body", content);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * On a worker thread, a ringing number with no local contact is posted to the handler as 4099
	 * when stranger marking is on; every other case goes to onNumberIdle.
	 */
	private void processIncomingNumber (final String number, final boolean isRinging){
		new Thread(new Runnable() {
			public void run() {
				ContactsBiz contactsBiz = new ContactsBiz(MyApp.getInstance().getApplicationContext());
				ContactInfo contactInfo = contactsBiz.getLocalContactInfo(number);
				if (isRinging && (contactInfo == null && PresetSettings.isStrangeMark(MyApp.getInstance().getApplicationContext()))){
					Message message = new Message();
					message.what = 4099;
					message.obj = number;
					handler.sendMessage(message);
				} else {
					onNumberIdle(number);
				}
			}

		}).start();
	}
	
	private void onNumberIdle(String number){
		new Thread(new Runnable() {
			public void run() {
			}
		}).start();
	}
	
	/**
	 * @param number
	 * @param isRinging
	 */
	private void checkNumberIntercept(final String number, final boolean isRinging) {
		// Same stranger check as processIncomingNumber; otherwise, when logged in with short
		// binding on and the number not in the service list, it posts 4097 with empty name, phone
		// and url and what 1 so the handler opens the idle dialog.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ContactsBiz contactsBiz = new ContactsBiz(MyApp.getInstance().getApplicationContext());
				ContactInfo contactInfo = contactsBiz.getLocalContactInfo(number);
				if (isRinging && (contactInfo == null && PresetSettings.isStrangeMark(MyApp.getInstance().getApplicationContext()))) {
					Message message = new Message();
					message.what = 4099;
					message.obj = number;
					handler.sendMessage(message);
				} else if (PresetSettings.isLogin(MyApp.getInstance().getApplicationContext()) && AppSettings.isShortBind()
						&& isNotServiceNumber(number)) {
					Message message = new Message();
					message.what = 4097;
					Bundle mBundle = new Bundle();
					mBundle.putString("name", "");
					mBundle.putString("phone", "");
					mBundle.putString("url", "");
					mBundle.putInt("what", 1);
					message.setData(mBundle);
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	private void queryHarassInfo(final Context context) {
		// At most one lookup per call: when one has already finished or produced a result, the
		// service starts at once. The worker tries the local mark list, falls back to the fraud
		// list, and posts 4098 either way so the service starts even with no match.
		if (!harassChecked && fraud == null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					HarassMarkBiz harassMarkBiz = new HarassMarkBiz(context);
					String where = "mobile=?";
					fraud = harassMarkBiz.isMarklist(where, new String[] { phoneNumber });
					if (fraud != null) {
						handler.sendEmptyMessage(4098);
					} else {
						FraudBiz fraudBiz = new FraudBiz(context);
						fraud = fraudBiz.isFraudNum(phoneNumber);
						handler.sendEmptyMessage(4098);
					}

				}
			}).start();
		} else {
			startPhoneService(context);
		}
	}

	/**
	 * Looks up the full phone number for a short number through the contacts biz.
	 */
	private String normalizeNumber(String number) {
		// Callers treat a blank result as no match and keep the original number.
		return new ContactsBiz(MyApp.getInstance()).getPhoneNum(number);
	}

	/**
	 * Returns false only for an exact match with a listed number: "110" gives false, "1100" gives
	 * true because no prefix matching is done.
	 */
	private boolean isNotServiceNumber(String number) {
		boolean flag = true;
		List<String> serviceNumbers = new ArrayList<String>();
		serviceNumbers.add("114");
		serviceNumbers.add("120");
		serviceNumbers.add("110");
		serviceNumbers.add("119");
		serviceNumbers.add("12530");
		serviceNumbers.add("12306");
		serviceNumbers.add("10086");
		for (int i = 0, size = serviceNumbers.size(); i < size; i++) {
			if (number.equals(serviceNumbers.get(i))) {
				return false;
			}
			if (i == (size - 1)) {
				return true;
			}
		}
		return flag;
	}

	private void trackEnterpriseAd(String number, CRSInfo crsInfo) {
		// Stat events are sent only when content exists, its default flag is exactly "0" and the
		// enterprise flag is set.
		if (crsInfo.getContent() != null && 
				crsInfo.getContent().getDefaultFlag()!=null &&
				crsInfo.getContent().getDefaultFlag().equals("0") && crsInfo.getEnterpFlag()) {
			sendAdStatEvents(crsInfo.getContent().getCid(), crsInfo.getEnterpId());
		}
	}
	
	private static void sendAdStatEvents(String cid, String eid) {
		// Two events per call, one keyed by the enterprise id and one by enterprise id followed by
		// content id: eid "E1" and cid "C9" give "E1" and "E1C9".
		BaiduStatWrapper.trackEvent(MyApp.getInstance(), eid);
		BaiduStatWrapper.trackEvent(MyApp.getInstance(), eid + "" + cid);
	}

	private void fetchCrsInfo(final Context context, final String tarPhoneNumber) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					CaiYinPhoneBiz phoneBiz = new CaiYinPhoneBiz(context);
					ResultUtil<CRSInfo> resultUtil = phoneBiz.getPolyChrome(tarPhoneNumber, "0");
					if (resultUtil != null && resultUtil.isSuccessed()) {
						CRSInfo crsInfo = resultUtil.getAttachObj();
						// Tracking happens only for an 11-character number starting with "1", such
						// as "13800000000"; a null result or any other number returns early, and
						// exceptions from the request are printed and end the thread.
						if (crsInfo == null || StringUtil2.isBlank(tarPhoneNumber) || 
								tarPhoneNumber.length()!=11 || !"1".equals(tarPhoneNumber.substring(0, 1))) return;
						trackEnterpriseAd(tarPhoneNumber, crsInfo);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void checkAndSaveFraud (final Context context, final String number){
		new Thread(new Runnable() {
			public void run() {
				// Asks the remote service whether the number is a harass number and stores the
				// returned record through FraudBiz.insertFraud when it is; a null or failed result
				// stops without storing.
				CaiYinAdminBiz adminBiz = new CaiYinAdminBiz(context);
				ResultUtil<IsHarassMobileResult> resultUtil = adminBiz.getIsHarassMobile(number);
				if (resultUtil == null || !resultUtil.isSuccessed()) return;
				IsHarassMobileResult isHarassMobileResult = resultUtil.getAttachObj();
				if (isHarassMobileResult == null) return;
				if (isHarassMobileResult.hasHarass()) {
					FraudBiz fraudBiz = new FraudBiz(context);
					HarassMobile fraudBean = isHarassMobileResult.harassMobile;
					fraudBiz.insertFraud(fraudBean);
				}
			}
		}).start();
	}

}
