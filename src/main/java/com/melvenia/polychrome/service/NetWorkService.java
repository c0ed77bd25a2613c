package com.melvenia.polychrome.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class NetWorkService extends Service{
	NetWorkBroadcast receiver;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new NetWorkBroadcast();
		IntentFilter filter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);

		// The receiver is held for the life of this service and unregistered in onDestroy.
		registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY
		return 1;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null)
		unregisterReceiver(receiver);
	}
}
