package com.melvenia.polychrome.service;

import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.util.Log;

public class MyService extends Service {
	
	private ContentObserver callLogObserver;
	
	public MyService() {
		// The observer is built in the constructor, so it exists before onCreate registers it.
		callLogObserver = new CallLogObserver(this, new Handler());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	Handler handler=null;
	
	@Override
	public void onCreate() {
		Log.v("MyService", "onCreate");
		startPluginUpdate();
		//CallLogs 内容提供者处理
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI,true,callLogObserver );
		// Plugin update and call-log sync run on their own threads, so onCreate returns without
		// waiting for either.
		new Thread(new CallLogSyncTask(this)).start();
	}
	
	final void startPluginUpdate() {
		new Thread(new PluginUpdateTask(this)).start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v("MyService", "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
