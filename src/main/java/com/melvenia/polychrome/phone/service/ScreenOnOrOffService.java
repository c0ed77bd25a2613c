/*
 * Keeps the screen on and the keyguard off while a display is shown, and gives both back on
 * request or when the screen turns off. onStartCommand with isshow true takes a full wake lock,
 * registers the proximity listener and disables the keyguard; isshow false calls releaseWakeLocks.
 * The screen-off receiver registered in onCreate and onDestroy release the same wakeLock and
 * keyguardLock fields. The proximity listener puts a proximity screen-off lock into wakeLock
 * whenever that field is empty.
 */
package com.melvenia.polychrome.phone.service;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;

/**
 * 锁屏与唤醒管理
 */
public class ScreenOnOrOffService extends Service {

	SensorManager sensorManager = null;
	Sensor proximitySensor;
	/**
	 * Holds either the full lock from a show or the proximity lock from the listener, not both,
	 * because a show releases the old lock first and the listener acts only when this is null.
	 */
	PowerManager.WakeLock wakeLock = null;
	KeyguardManager keyguardManager = null;
	KeyguardManager.KeyguardLock keyguardLock = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerScreenReceiver();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (null != intent) {
			Bundle bundle = intent.getExtras();
			if (null != bundle) {

				// Missing extras read as false, so a bundle without isshow takes the release path.
				boolean isShow = bundle.getBoolean("isshow");
				boolean isNewSMS = bundle.getBoolean("isNewSMS");

				// Wakes the screen with a full wake lock, watches the proximity sensor and
				// disables the keyguard. A failure part-way leaves the later fields unset. A wake lock
				// held from an earlier show is released first and the keyguard lock is reused, so
				// one release lets go of both.
				if (isShow) {
					try {
						PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
						if (wakeLock != null) {
							wakeLock.release();
						}
						wakeLock = pm.newWakeLock(
								PowerManager.FULL_WAKE_LOCK
										| PowerManager.ACQUIRE_CAUSES_WAKEUP, "");
						wakeLock.acquire();
						sensorManager = (SensorManager) this
								.getSystemService(SENSOR_SERVICE);
						proximitySensor = sensorManager
								.getDefaultSensor(Sensor.TYPE_PROXIMITY);
						sensorManager.registerListener(proximityListener,
								proximitySensor,
								SensorManager.SENSOR_DELAY_GAME);
						keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
						if (keyguardLock == null) {
							keyguardLock = keyguardManager
									.newKeyguardLock("unLock");
						}
						keyguardLock.disableKeyguard();
					} catch (Exception e) {
					}
				} else {
					// With isNewSMS true, only the sensor listener is removed, and the wake lock
					// and keyguard stay as they are.
					releaseWakeLocks(isNewSMS);
				}
			}
		}
		return START_STICKY;
	}

	public void onDestroy() {
		super.onDestroy();
		// Passing false gives back the wake lock and keyguard as well as the listener before the
		// receiver from onCreate is unregistered.
		releaseWakeLocks(false);
		unregisterReceiver(screenReceiver);
	}

	private void registerScreenReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenReceiver, filter);
	}

	private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// On screen off both locks are given up and the fields cleared, so the next show
			// creates a new keyguard lock; the proximity listener may fill wakeLock again
			// afterwards.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				if (wakeLock != null) {
					wakeLock.release();
					wakeLock = null;
				}

				if (keyguardLock != null) {
					keyguardLock.reenableKeyguard();
					keyguardLock = null;
				}
			}
		}
	};

	private void releaseWakeLocks(boolean isnewSMS) {

		// The listener is removed in every case; the wake lock and keyguard are released only when
		// isnewSMS is false.
		if (sensorManager != null) {
			sensorManager.unregisterListener(proximityListener);
		}
		if (!isnewSMS) {
			if (wakeLock != null) {
				wakeLock.release();
				wakeLock = null;
			}

			if (keyguardLock != null) {
				keyguardLock.reenableKeyguard();
				keyguardLock = null;
			}
		}

	}

	private SensorEventListener proximityListener = new SensorEventListener() {
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		public void onSensorChanged(SensorEvent event) {

			if (event.values == null) {
				return;
			}
			int type = event.sensor.getType();
			if (type == Sensor.TYPE_PROXIMITY) {
				// Acts only when no lock is held, e.g. after the screen-off receiver cleared it;
				// later events leave the acquired lock alone until a show or release lets it go.
				if (wakeLock == null) {
					try {
						PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
						wakeLock = pm.newWakeLock(
								PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
								"TelPhoneStatusActivity");
						wakeLock.acquire();
					} catch (Exception e) {

					}
				}
			}
		}
	};
}
