package com.melvenia.polychrome.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

/**
 * 监听手机亮屏状态
 * 
 */

public class ScreenOnOrOffService extends Service {

	SensorManager sensorManager = null;

	Sensor proximitySensor;

	PowerManager.WakeLock wakeLock = null;

	KeyguardManager keyguardManager = null;

	KeyguardManager.KeyguardLock keyguardLock = null;
	
	private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private SensorEventListener sensorListener = new ProximitySensorListener(this);

	public void onCreate() {
		super.onCreate();
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);

		registerReceiver(screenReceiver, screenFilter);
	}

	/**
	 * If "isshow" is true, wakes the screen, disables the keyguard and starts proximity listening.
	 * If false, stops listening and, unless "isNewSMS" is true, releases the wake lock and
	 * restores the keyguard.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {

		// do/while(false) lets each null check break out to the single return.
		do {
			if (null == intent) {
				break;
			}

			Bundle bundle = intent.getExtras();
			if ( null == bundle ) {
				break;
			}

			boolean isShow = bundle.getBoolean("isshow");
			boolean isNewSMS = bundle.getBoolean("isNewSMS");
			if (isShow) {
				try {
					sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
					proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
					sensorManager.registerListener(sensorListener,proximitySensor,SensorManager.SENSOR_DELAY_GAME);
					
					keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
					if (null == keyguardLock) {
						keyguardLock = keyguardManager.newKeyguardLock("unLock");
					}
					keyguardLock.disableKeyguard();

					PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
					int loglevel = PowerManager.FULL_WAKE_LOCK;
					if (null != wakeLock) {
						wakeLock.release();
					}
					// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, instead
					// of only keeping it on.
					wakeLock = pm.newWakeLock(loglevel | PowerManager.ACQUIRE_CAUSES_WAKEUP, "");
					// A show request releases the wake lock of an earlier one and reuses its keyguard
					// lock, so the hide branch releases them all.
					wakeLock.acquire();

				} catch (Exception ex) {
					// Any setup failure is swallowed, and fields assigned before it keep their
					// values.
					com.melvenia.util.AppConfig.save();
				}

			} else {
				if (null != sensorManager) {
					sensorManager.unregisterListener(sensorListener);
				}
				// For a new SMS, the wake lock and keyguard state are kept; only sensor listening
				// stops.
				if (!isNewSMS) {
					if (null != wakeLock) {
						wakeLock.release();
						// Nulled so a repeated hide request does not release again, which throws
						// for a lock that is no longer held.
						wakeLock = null;
					}

					if (null != keyguardLock) {
						keyguardLock.reenableKeyguard();
						keyguardLock = null;
					}
				}
			}
		} while (false);

		// Not restarted after being killed, because all state comes from incoming intents.
		return Service.START_NOT_STICKY;
	}

	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(screenReceiver);
		if (null != sensorManager) {
			sensorManager.unregisterListener(sensorListener);
		}
		if (null != wakeLock) {
			wakeLock.release();
		}
		if (null != keyguardLock) {
			keyguardLock.reenableKeyguard();
		}
	}

}
