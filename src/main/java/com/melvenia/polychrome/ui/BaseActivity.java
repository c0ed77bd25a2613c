package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.melvenia.polychrome.config.ActivityStack;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangUserDataBiz;
import com.melvenia.polychrome.common.widget.CommonDialog;
import com.melvenia.util.AppConfig;

/**
 * Base activity: kept on ActivityStack, listens for SD card mount changes for its whole life, and
 * fetches user data on resume while none is stored.
 */
public class BaseActivity extends Activity {
	
	/**
	 * SD卡状态接收对象
	 */
	MediaMountReceiver mediaReceiver;

	/**
	 * SD卡状态接收对象的筛选器
	 */
	IntentFilter mediaFilter;
	
	
	CommonDialog commonDialog = null;
	
	
	@Override
	protected void onDestroy() {
		//注销SD卡状态广播
		unregisterReceiver(mediaReceiver);
		
		// The media receiver is unregistered before super.onDestroy, so it relies on onCreate
		// having registered it.
		super.onDestroy();
		ActivityStack.getInstance().pop(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		
		//注册SD卡状态广播
				mediaFilter = new IntentFilter();
				mediaFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
				mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
				mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
				mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
				mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
				// Media broadcasts carry a file: data URI; without this scheme the filter would
				// match none of them.
				mediaFilter.addDataScheme("file");
				mediaReceiver = new MediaMountReceiver(this);
				registerReceiver(mediaReceiver, mediaFilter);
		
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		//尚无用户资料时，使用caixiang的接口进一步提取用户资料
		if(!AppConfig.hasUserData())
		{
			// Runs on every resume until user data exists.
			new CaiXiangUserDataBiz().getUserData();
		}
		
	}
}
