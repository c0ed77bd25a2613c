/*
 * Shows a full-screen call view for a number when the phone receiver starts the service, and tears
 * it down on a timer or a stop request. onStartCommand decides from the intent whether to show or
 * stop. showIncomingCallScreen builds the view once and starts a refresh thread; when
 * PresetSettings.isApp holds, that thread asks handler after five seconds to rebuild the view. A
 * fifteen-second timeout thread then asks handler to remove it. The static isClosed flag blocks a
 * second view until a stop in onStartCommand, the timeout or a call-log change clears it.
 */
package com.melvenia.polychrome.phone.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.CallLog;

import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.util.PrintLog;
import com.melvenia.polychrome.config.AppConfig;
import com.melvenia.polychrome.phone.IncomingCallController;
import com.melvenia.exception.CrashHandler;
import com.melvenia.polychrome.util.PresetSettings;

public class PhoneStartService extends Service {
	/**
	 * Static and replaced or cleared only here; showIncomingCallScreen builds a view only when
	 * this is null, so at most one view exists.
	 */
	public static IncomingCallController incomingCallScreen = null;// 全屏显示界面
	private HarassMobile harassMobile = null;
	private CaiYinBaseSettingBiz settingBiz;
	/*
	 * 电话号码
	 */
	private static String incomingNumber = null;
	/**
	 * True from the moment a view is built until it is cleared; while true no new view is created,
	 * and the timeout tears the view down only while this is still true.
	 */
	private static Boolean isClosed = false;// 是否关闭来去电广播
	static Thread refreshThread = null;
	static Thread timeoutThread = null;

	/**
	 * 0x1001 comes from the timeout thread and 0x1002 from the refresh thread. Returning false
	 * lets Handler.handleMessage run after this callback.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0x1001:// 停止线程，不去显示广播
				PrintLog.i("PhoneStartService", "开始执行60s挂断了");
				stopAll();
				isClosed = false;
				break;
			case 0x1002:
				// Rebuilds the view with the current number, mode and marked entry; if the view
				// has already been removed, only the timeout starts.
				if (incomingCallScreen != null) {
					incomingCallScreen.closeView();
					Boolean isCallingBoolean = (Boolean) msg.obj;
					String adType = settingBiz.getMode();
					incomingCallScreen = new IncomingCallController(
							incomingNumber, adType, isCallingBoolean,
							PhoneStartService.this, harassMobile, PresetSettings.isApp(PhoneStartService.this));
					incomingCallScreen.showView();
				}
				// Started in both cases, so a view rebuilt at five seconds is removed about
				// fifteen seconds later, roughly twenty seconds after it first appeared.
				startTimeoutThread();
				break;
			default:
				break;
			}
			return false;
		}
	});

	// 监听通话记录变化
	private ContentObserver callLogObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			PrintLog.i("PhoneStartService", "监听到数据库变化了");
			// Any change under the call-log URI, descendants included as registered in onCreate,
			// allows a new view.
			isClosed = false;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 注册
		ContentResolver contentResolver = getContentResolver();
		contentResolver.registerContentObserver(CallLog.Calls.CONTENT_URI,
				true, callLogObserver);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// While the flag is off, the crash handler is installed again on every start command.
			if (!AppConfig.enabled) {
				// 获取系统捕获异常的能力
				CrashHandler crashHandler = CrashHandler.getInstance();
				// 注册
				crashHandler.init(getApplicationContext());
				// 设为默认的未捕获异常处理器
				Thread.setDefaultUncaughtExceptionHandler(crashHandler);
			}
			if (intent != null) {
				incomingNumber = intent.getStringExtra("number");
				boolean isCallingBoolean = intent.getBooleanExtra("isCallingBoolean", false);
				String phoneStatus = intent.getStringExtra("phoneStatusFlag");
				boolean isReceiver = intent.getBooleanExtra("isPhoneReceiver", false);

				harassMobile = (HarassMobile) intent.getSerializableExtra("fraud");
				settingBiz = new CaiYinBaseSettingBiz(this);

				if (harassMobile != null) {// 是骚扰电话
					if (isReceiver) {// 是来去电广播发过的
						// Shows the view only for a non-empty status other than 0, and not for
						// status 2 when isCallingBoolean is set; e.g. status 1 shows, and status 2
						// shows only when isCallingBoolean is false.
						if (phoneStatus != null
								&& !phoneStatus.equals("")
								&& !phoneStatus.equals("0")
								&& !(phoneStatus.equals("2") && isCallingBoolean)) {
							PrintLog.i("PhoneStartService", "来去电界面广播");
							showIncomingCallScreen(this, isCallingBoolean);
						} else {
							PrintLog.i("PhoneStartService", "来去电界面挂断广播");
							stopAll();
							// 可以关闭了
							isClosed = false;
						}
					} else {// 不是来去电广播发过的
						PrintLog.i("PhoneStartService", "不是来去电界面广播");
						stopAll();
						isClosed = false;
					}
				} else {
					// Unmarked numbers reach the same show-or-stop test only when getShowRing is
					// on.
					if (settingBiz.getShowRing()) {// 不是骚扰电话也要显示
						if (isReceiver) {// 是来去电广播发过的
							if (phoneStatus != null
									&& !phoneStatus.equals("")
									&& !phoneStatus.equals("0")
									&& !(phoneStatus.equals("2") && isCallingBoolean)) {
								PrintLog.i("PhoneStartService", "来去电界面广播");
								showIncomingCallScreen(this, isCallingBoolean);
							} else {
								PrintLog.i("PhoneStartService", "来去电界面挂断广播");
								stopAll();
								// 可以关闭了
								isClosed = false;
							}
						} else {// 不是来去电广播发过的
							PrintLog.i("PhoneStartService", "不是来去电界面广播");
							stopAll();
							isClosed = false;
						}
					} else {
						PrintLog.i("PhoneStartService", "不展示来去电界面");
						stopAll();
						isClosed = false;
					}
				}
			} else {
				PrintLog.i("PhoneStartService", "不是来去电广播启动该服务");
				stopAll();
				isClosed = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure stops the threads and the view but leaves isClosed as it was, so a true
			// value still blocks the next view until the call log changes.
			stopAll();
		}
		return START_STICKY;
	}

	/**
	 * Interrupting the threads ends their sleeps, so neither posts its message; the view is then
	 * closed and the static reference cleared.
	 */
	public void stopAll() {
		// 关闭线程
		closeTimeoutThread();
		closeRefreshThread();
		// 删除界面
		try {
			if (incomingCallScreen != null) {
				incomingCallScreen.closeView();
				incomingCallScreen = null;
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 关闭刷新线程
	 */
	static public void closeRefreshThread() {
		try {
			PrintLog.i("PhoneStartService", "closeRefreshPhoneThread");
			if (refreshThread != null) {
				// The field is cleared before the interrupt, so a second call finds null and does
				// nothing.
				Thread tmpThread = refreshThread;
				refreshThread = null;
				tmpThread.interrupt();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 关闭15s计时线程
	 */
	static public void closeTimeoutThread() {
		try {
			PrintLog.i("PhoneStartService", "closeMyThread");
			if (timeoutThread != null) {
				Thread tmpThread = timeoutThread;
				timeoutThread = null;
				tmpThread.interrupt();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 展示来去电屏幕
	 */
	public void showIncomingCallScreen(final Context context,
			final Boolean isCallingBoolean) {
		// Does nothing while a view exists, while isClosed is true, or when no number is set.
		if (incomingCallScreen == null) {
			if (!isClosed && incomingNumber != null) {
				PrintLog.i("PhoneStartService", "创建来去电界面了：" + incomingNumber + "  isClose==" + isClosed);
				String adType = settingBiz.getMode();
				boolean isApp = PresetSettings.isApp(context);
				incomingCallScreen = new IncomingCallController(
						incomingNumber, adType, isCallingBoolean, this,
						harassMobile, isApp);
				incomingCallScreen.showView();
				refreshThread = new Thread(new Runnable() {
					@Override
					public void run() {
						// With isApp true the view is rebuilt after five seconds and the timeout
						// starts from the handler; otherwise the timeout starts at once, for
						// fifteen seconds in total.
						if (PresetSettings.isApp(context)) {
							PrintLog.i("PhoneStartService", "检测结束了,有安装包存在");
							try {
								Thread.sleep(5 * 1000);
								Message message = new Message();
								message.what = 0x1002;
								message.obj = isCallingBoolean;
								handler.sendMessage(message);
							} catch (InterruptedException e) {
								PrintLog.i("PhoneStartService", "已经挂断了中断线程");
							}
						} else {
							startTimeoutThread();
						}
					}
				});
				refreshThread.start();
				// Set after the thread starts, but long before the timeout thread reads it fifteen
				// seconds later.
				isClosed = true;
			} else {
				PrintLog.i("PhoneStartService", "关闭来去电界面了isClose："+isClosed);
			}
		}
	}

	void startTimeoutThread() {
		// 启动线程计时15s
		timeoutThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(15 * 1000);
					PrintLog.i("PhoneStartService", "15s中断线程");
					// If isClosed was cleared in the meantime, nothing is posted and the view
					// stays until a stop.
					if (isClosed) {
						handler.sendEmptyMessage(0x1001);// 停止线程
					}
				} catch (InterruptedException e) {
					PrintLog.i("PhoneStartService", "中断线程");
				}
			}
		});
		timeoutThread.start();
	}
}
