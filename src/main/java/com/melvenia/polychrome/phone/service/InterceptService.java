/*
 * Screens an incoming number against the user's interception settings, then either hangs up and
 * records the call or lets the call screen appear. onStartCommand reads the rule family from the
 * intent and starts one worker thread for it: number rules, a time window that switches to a
 * second rule set, or marks only. A separate thread fills numberDescription at the same time.
 * Calls the number rules let through go on to checkHarassMark, calls the window rules let through
 * go back to checkNumberRules, and only checkHarassMark sends the not-intercepted broadcast.
 * Hang-ups run in handler on the main thread, which reads the mobileNumber and numberDescription
 * fields written by onStartCommand and the lookup thread.
 */
package com.melvenia.polychrome.phone.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.biz.BlackWhiteBiz;
import com.melvenia.control.biz.ContactsBiz;
import com.melvenia.control.biz.HarassMarkBiz;
import com.melvenia.control.biz.InterceptRecordBiz;
import com.melvenia.control.util.mobile.CallNumberHandleUtils;
import com.melvenia.polychrome.phone.call.PhoneUtils;
import com.melvenia.polychrome.phone.broadcast.PhoneBroadReceiver;
import com.melvenia.polychrome.phone.view.PhoneOverlayWindow;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.NotificationUtil;
import com.melvenia.polychrome.util.PresetSettings;
import com.melvenia.polychrome.util.StringUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Decides on worker threads whether an incoming call is intercepted. A match posts message 1 or 2
 * to handler; otherwise sendNotInterceptedBroadcast lets the call screen show.
 */
public class InterceptService extends Service {
	/**
	 * Rule family taken from the intent; onStartCommand replaces this default of 1 with -1 when
	 * the extra is missing, and -1 selects the guide dialog.
	 */
	private int interceptType = 1;// 1代表按号码，2代表按时间，3代表按标记
	private String mobileNumber;// 电话号码
	/**
	 * Filled by the lookup thread; the handler stores whatever this holds when the hang-up runs,
	 * which is the initial empty value until the lookup finishes.
	 */
	private String numberDescription = "";// 号码归属地
	/**
	 * Built in a field initializer, so it is bound to the service's main looper and every hang-up,
	 * notification and record insert runs there, although the checks post from worker threads.
	 * Returning true marks each message as handled.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 直接挂断，黑名单
				// The flag is set before the in-call check, so it is raised even when the call has
				// already ended and nothing is hung up.
				PresetSettings.setIntercept(InterceptService.this, true);

				if (PhoneUtils.isInCall()) {
					PhoneUtils.hangUpCall(InterceptService.this);
					if (PresetSettings.isInterceptNotifi(InterceptService.this)) {
						NotificationUtil.showNotification(
								InterceptService.this,
								getString(R.string.interceptservice_printing_call_interception_notification),
								getString(R.string.interceptservice_intercept)
										+ mobileNumber
										+ getString(R.string.interceptservice_incoming_call));
					}
					// Log entry with the fixed blacklist label as its type and epoch milliseconds,
					// as a string, as its date.
					HarassMobile interceptRecord = new HarassMobile();
					interceptRecord.mobile = mobileNumber;
					interceptRecord.mobileDes = numberDescription;
					interceptRecord.typeName = getString(R.string.interceptservice_blackList_mobile);
					interceptRecord.setDate("" + System.currentTimeMillis());
					InterceptRecordBiz interceptRecordBiz = new InterceptRecordBiz(
							InterceptService.this);
					interceptRecordBiz.insertDistinAntiHarass(interceptRecord);
				}

				break;

			case 2:// 直接挂断，标记黑名单
				PresetSettings.setIntercept(InterceptService.this, true);

				if (PhoneUtils.isInCall()) {
					PhoneUtils.hangUpCall(InterceptService.this);

					if (PresetSettings.isInterceptNotifi(InterceptService.this)) {
						NotificationUtil.showNotification(
								InterceptService.this,
								getString(R.string.interceptservice_printing_call_interception_notification),
								getString(R.string.interceptservice_intercept)
										+ mobileNumber
										+ getString(R.string.interceptservice_incoming_call));
					}
					// msg.obj is the marked entry passed by sendInterceptMessage, and its typeName
					// becomes the record's type; a message 2 without obj would fail here.
					HarassMobile harassMobile = (HarassMobile) msg.obj;
					HarassMobile interceptRecord = new HarassMobile();
					interceptRecord.mobile = mobileNumber;
					interceptRecord.mobileDes = numberDescription;
					interceptRecord.typeName = harassMobile.typeName;
					interceptRecord.setDate("" + System.currentTimeMillis());
					InterceptRecordBiz interceptRecordBiz = new InterceptRecordBiz(
							InterceptService.this);
					interceptRecordBiz.insertDistinAntiHarass(interceptRecord);

				}
				break;

			default:
				break;
			}
			return true;
		}
	});

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			if (null != intent) {
				interceptType = intent.getIntExtra("intercepttype", -1);
				mobileNumber = intent.getStringExtra("mobile");

				if (interceptType == -1) {// 第一次引导设置的弹框
					showInterceptDialog();
				} else {

					// Starts the place lookup on its own thread, running alongside the check
					// thread started next; neither waits for the other.
					resolveNumberDescription();
					// 不同情况，不同的服务
					if (interceptType == 1) {// 按号码
						startNumberCheck();
					} else if (interceptType == 2) {// 按时间
						startTimeCheck();
					} else if (interceptType == 3) {// 按标记
						startMarkCheck();
					}
				}
			}
		} catch (Exception e) {

		}
		// START_STICKY lets the system recreate the service after it is killed; a restart with a
		// null intent skips all checks.
		return START_STICKY;
	}

	/**
	 * 第一次引导设置，弹框提示
	 */
	private void showInterceptDialog() {
		PhoneOverlayWindow overlayWindow = new PhoneOverlayWindow(
				InterceptService.this, mobileNumber);
		overlayWindow.show();
	}

	/**
	 * 按号码的逻辑处理
	 */
	private void startNumberCheck() {
		// Runs the check off the main thread; results come back only as handler messages or the
		// broadcast.
		new Thread(new Runnable() {// 启动新线程，拦截
			@Override
			public void run() {
				checkNumberRules();
			}
		}).start();
	}

	/**
	 * Applies the number rule picked by the first character of the stored setting: 3 skips number
	 * rules, 0 blocks blacklisted numbers, 1 blocks numbers that are neither contacts nor
	 * whitelisted, and 2 blocks anything not whitelisted. A first character outside 0 to 3 ends
	 * with no message and no broadcast, and an empty setting makes substring throw on this worker
	 * thread, outside onStartCommand's catch.
	 */
	private void checkNumberRules() {
		String numberIntercept = PresetSettings
				.getBlackWhiteIntercept(InterceptService.this);
		numberIntercept = numberIntercept.substring(0, 1);
		if ("3".equals(numberIntercept)) {// 不拦截

			checkHarassMark();

		} else if ("0".equals(numberIntercept)) {// 拦截黑名单

			BlackWhiteBiz blackWhiteBiz = new BlackWhiteBiz(
					InterceptService.this);
			Object blackList = blackWhiteBiz.queryBlackByNumber(mobileNumber);

			if (blackList != null) {// 此号码为黑名单
				handler.sendEmptyMessage(1);
			} else {

				checkHarassMark();

			}
		} else if ("1".equals(numberIntercept)) {// 拦截陌生电话

			ContactsBiz contactsBiz = new ContactsBiz(
					InterceptService.this);
			Object contactsInfo = contactsBiz
					.getLocalContactInfo(mobileNumber);// 判断为联系人

			// A contact passes without the whitelist being queried.
			if (contactsInfo != null) {// 为联系人直接放行

				checkHarassMark();

			} else {// 不为联系人
				BlackWhiteBiz blackWhiteBiz = new BlackWhiteBiz(
						InterceptService.this);
				Object whiteList = blackWhiteBiz.queryWhiteByNumber(mobileNumber);// 判断为白名单

				if (whiteList != null) {// 为白名单，放行

					checkHarassMark();

				} else {// 就按同黑名单判断

					handler.sendEmptyMessage(1);

				}

			}
		} else if ("2".equals(numberIntercept)) {// 拦截非白名单电话

			BlackWhiteBiz blackWhiteBiz = new BlackWhiteBiz(
					InterceptService.this);
			Object whiteList = blackWhiteBiz.queryWhiteByNumber(mobileNumber);

			if (whiteList != null) {// 为白名单
				checkHarassMark();
			} else {
				handler.sendEmptyMessage(1);
			}

		}
	}

	/**
	 * 按时间的逻辑处理
	 */
	private void startTimeCheck() {
		new Thread(new Runnable() {// 启动新线程，设置定时拦截
			@Override
			public void run() {
				checkTimeSchedule();
			}
		}).start();
	}

	/**
	 * Sends calls inside the scheduled window to checkOtherRules and calls outside it to
	 * checkNumberRules. A week value of 8 means every day; any other value is a dash-separated
	 * list whose pieces give only their first character, e.g. "1-3-5" gives days 1, 3 and 5,
	 * compared as strings with DateUtil.getDayOfWeek.
	 */
	private void checkTimeSchedule() {
		String startTime = PresetSettings
				.getInterStartTime(InterceptService.this);
		String endTime = PresetSettings.getInterEndTime(InterceptService.this);
		String week = PresetSettings.getWeekIntercept(InterceptService.this);

		String nowTimeString = DateUtil.getCurrentTime();
		String nowDayString = DateUtil.getDayOfWeek() + "";

		if ("8".equals(week)) {// 每天都会在此时间段内

			// Outside the window the number rules apply: after endTime and before startTime for
			// a window past midnight, before startTime or after endTime for a same-day one.
			boolean beforeStart = DateUtil.compareTime(nowTimeString, startTime) < 0;
			boolean afterEnd = DateUtil.compareTime(nowTimeString, endTime) > 0;
			boolean pastMidnight = DateUtil.compareTime(startTime, endTime) > 0;
			// Example with a window from 22:00 to 07:00: at 23:00 beforeStart is false, so the
			// call is inside; at 03:00 afterEnd is false, so it is inside too; at 12:00 both hold
			// and the number rules run.
			if (pastMidnight ? beforeStart && afterEnd : beforeStart || afterEnd) {
				checkNumberRules();
			} else {

				checkOtherRules();

			}

		} else {

			List<String> weekList = new ArrayList<String>();// 每周几
			String[] weekStrings = week.split("-");
			for (String string : weekStrings) {
				// Each piece must be non-empty; an empty week value or a doubled dash makes
				// substring throw.
				String dayString = string.substring(0, 1);
				weekList.add(dayString);
			}

			boolean isOk = false;

			// A strictly earlier start means a same-day window with inclusive ends; equal start
			// and end fall into the overnight branch, where the time test always passes.
			if (DateUtil.compareTime(
					startTime, endTime) < 0) {

				if (DateUtil.compareTime(nowTimeString, startTime) >= 0
						&& DateUtil.compareTime(nowTimeString, endTime) <= 0) {

					// The time test has already passed here, so only the day is checked and a miss
					// falls back to the number rules.
					for (String string : weekList) {
						if (string.equals(nowDayString)) {// 星期相等

							checkOtherRules();
							isOk = true;

							break;
						}
					}
					if (!isOk) {
						// 达不到条件
						checkNumberRules();
					}
				} else {// 达不到条件
					checkNumberRules();
				}
			} else {

				// Overnight window: now is at or after start on a listed day, or at or before end
				// on the day after a listed day.
				if (DateUtil.compareTime(
						nowTimeString, startTime) >= 0
						|| DateUtil.compareTime(
								nowTimeString, endTime) <= 0) {

					// For each listed day, either today equals it and now is past start, or today
					// is the day after it, found by adding one modulo 7 so day 6 wraps to 0; e.g.
					// listed day 2 and today 3 match when now is before end. A listed day equal to
					// today but with now before start matches nothing, and the loop moves on.
					// parseInt needs each piece to start with a digit.
					for (String string : weekList) {
						if (string.equals(nowDayString)) {

							if (DateUtil.compareTime(
									nowTimeString, startTime) >= 0) {// 星期相等

								checkOtherRules();
								isOk = true;
								break;
							}
						} else {
							// 前一天开始，跨到第二天
							if (((Integer.parseInt(string) + 1) % 7 + "")
									.equals(nowDayString)) {// 星期为后一天

								if (DateUtil.compareTime(
										nowTimeString, endTime) <= 0) {

									checkOtherRules();

									isOk = true;
									break;
								}
							}
						}
					}
					if (!isOk) {
						// 达不到条件
						checkNumberRules();
					}
				} else {// 达不到条件

					checkNumberRules();
				}
			}
		}
	}

	/**
	 * Rule set used inside the time window, picked by the first character of getTimerType: 3
	 * blocks every call, while 0, 1 and 2 block as in the number rules. Calls it lets through go
	 * to checkNumberRules rather than straight to the mark check, so the normal rules still apply
	 * afterwards; a first character outside 0 to 3 ends with nothing sent.
	 */
	private void checkOtherRules() {
		String timeIntercept = PresetSettings
				.getTimerType(InterceptService.this);
		timeIntercept = timeIntercept.substring(0, 1);

		if ("3".equals(timeIntercept)) {// 拦截

			handler.sendEmptyMessage(1);

		} else if ("0".equals(timeIntercept)) {// 拦截黑名单

			BlackWhiteBiz blackWhiteBiz = new BlackWhiteBiz(
					InterceptService.this);
			Object blackList = blackWhiteBiz
					.queryBlackByNumber(mobileNumber);

			if (blackList != null) {// 此号码为黑名单
				handler.sendEmptyMessage(1);
			} else {

				checkNumberRules();

			}
		} else if ("1".equals(timeIntercept)) {// 拦截陌生电话

			ContactsBiz contactsBiz = new ContactsBiz(
					InterceptService.this);
			Object contactsInfo = contactsBiz
					.getLocalContactInfo(mobileNumber);// 判断为联系人

			if (contactsInfo != null) {// 为联系人直接放行
				checkNumberRules();

			} else {// 不为联系人
				BlackWhiteBiz blackWhiteBiz = new BlackWhiteBiz(
						InterceptService.this);
				Object whiteList = blackWhiteBiz
						.queryWhiteByNumber(mobileNumber);// 判断为白名单

				if (whiteList != null) {// 为白名单，放行
					checkNumberRules();

				} else {// 就按同黑名单判断
					handler.sendEmptyMessage(1);
				}

			}

		} else if ("2".equals(timeIntercept)) {// 拦截非白名单电话

			BlackWhiteBiz blackWhiteBiz = new BlackWhiteBiz(
					InterceptService.this);
			Object whiteList = blackWhiteBiz
					.queryWhiteByNumber(mobileNumber);

			if (whiteList != null) {// 为白名单
				checkNumberRules();
			} else {
				handler.sendEmptyMessage(1);
			}

		}
	}

	/**
	 * 按标记的逻辑处理
	 */
	private void startMarkCheck() {
		new Thread(new Runnable() {// 启动新线程，按标记拦截
			@Override
			public void run() {
				checkHarassMark();
			}
		}).start();
	}

	/**
	 * Last stage for calls that no rule blocked. It posts message 2 only when a marked entry's
	 * typeId is 1, 7, 3, 2 or 8 and the switch tied to that id is on. Every other outcome lets the
	 * call through: no entry, a blank typeId, an unknown id or a switch that is off.
	 */
	private void checkHarassMark() {

		// With all five switches off, the database lookup is skipped.
		if (!PresetSettings.isInterceptFraud(InterceptService.this)
				&& !PresetSettings.isInterceptHarass(InterceptService.this)
				&& !PresetSettings.isInterceptAds(InterceptService.this)
				&& !PresetSettings.isInterceptHouse(InterceptService.this)
				&& !PresetSettings.isInterceptUnknown(InterceptService.this)) {// 所有类别都不拦截，直接放行

			sendNotInterceptedBroadcast();

		} else {// 按类别拦截

			HarassMarkBiz harassMarkBiz = new HarassMarkBiz(InterceptService.this);
			// Looks up an exact match of the mobile column against the incoming number.
			HarassMobile harassMobile = harassMarkBiz.isMarklist("mobile=?", new String[] { mobileNumber });

			if (harassMobile != null) {// 为骚扰电话
				String typeId = harassMobile.typeId;

				if (!StringUtil2.isBlank(typeId)) {
					if ("1".equals(typeId)) {// 诈骗

						if (PresetSettings
								.isInterceptFraud(InterceptService.this)) {
							sendInterceptMessage(harassMobile);
						} else {

							sendNotInterceptedBroadcast();

						}
					} else if ("7".equals(typeId)) {// 骚扰

						if (PresetSettings
								.isInterceptHarass(InterceptService.this)) {
							sendInterceptMessage(harassMobile);
						} else {

							sendNotInterceptedBroadcast();

						}
					} else if ("3".equals(typeId)) {// 广告

						if (PresetSettings
								.isInterceptAds(InterceptService.this)) {
							sendInterceptMessage(harassMobile);
						} else {

							sendNotInterceptedBroadcast();

						}
					} else if ("2".equals(typeId)) {// 房产销售

						if (PresetSettings
								.isInterceptHouse(InterceptService.this)) {
							sendInterceptMessage(harassMobile);
						} else {

							sendNotInterceptedBroadcast();

						}
					} else if ("8".equals(typeId)) {// 不明电话

						if (PresetSettings
								.isInterceptUnknown(InterceptService.this)) {
							sendInterceptMessage(harassMobile);
						} else {

							sendNotInterceptedBroadcast();

						}
					} else {
						sendNotInterceptedBroadcast();

					}
				} else {

					sendNotInterceptedBroadcast();

				}
			} else {

				sendNotInterceptedBroadcast();

			}

		}

	}

	/**
	 * Carries the marked entry so that case 2 of the handler can copy its typeName into the
	 * record.
	 */
	private void sendInterceptMessage(HarassMobile harassMobile) {
		Message message = new Message();
		message.what = 2;
		message.obj = harassMobile;
		handler.sendMessage(message);
	}

	/**
	 * 启动来去电界面的广播
	 */
	private void sendNotInterceptedBroadcast() {
		// Clears the flag that the handler sets on a hang-up, so a call let through leaves it
		// false before the broadcast goes out.
		PresetSettings.setIntercept(InterceptService.this, false);
		Intent intent = new Intent(PhoneBroadReceiver.selfAction);
		sendBroadcast(intent);

	}

	/**
	 * 获取电话详细归属地
	 */
	private void resolveNumberDescription() {
		// Numbers shorter than seven characters use getKeFu and longer ones use getAreaLabel; e.g.
		// a five-digit number takes the first path. mobileNumber must be non-null, since length()
		// is called on it.
		new Thread(new Runnable() {// 启动新线程
			@Override
			public void run() {
				// 获取归属地
				if (mobileNumber.length() < 7) {
					numberDescription = CallNumberHandleUtils
							.getKeFu(InterceptService.this, mobileNumber);
				} else {
					numberDescription = CallNumberHandleUtils.getAreaLabel(
							InterceptService.this, mobileNumber);
				}
			}
		}).start();
	}
}
