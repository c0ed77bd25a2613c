package com.melvenia.polychrome.service;

import android.database.ContentObserver;
import android.os.Handler;

/** MyService's call-log watcher: each change (a call has ended) starts a CallLogSyncTask. */
class CallLogObserver extends ContentObserver {

	private final MyService service;

	CallLogObserver(MyService service, Handler handler) {
		super(handler);
		this.service = service;
	}

	@Override
	public void onChange(boolean selfChange) {
		new Thread(new CallLogSyncTask(service)).start();
	}
}
