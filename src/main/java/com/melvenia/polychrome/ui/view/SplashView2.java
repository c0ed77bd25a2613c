/*
 * Runs the startup screen and decides where the app goes next. startSplash clears the settings
 * folder when no version is stored yet, resets some settings and loads a cached ad on a background
 * thread. An ad with material is shown and reported, and entry is then delayed by 500 ms;
 * otherwise entry goes ahead at once. enterRunnable reads the stored version and then overwrites
 * it. With no earlier version it opens the Viewpager guide; otherwise it sends message 1048577.
 * The handler for that message opens EventStartActivity when the current time falls inside the
 * saved event window, and MainActivity in every other case.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.melvenia.control.bean.ad.AdInfo;
import com.melvenia.control.biz.ad.CaiYinAdBiz;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.AppConfigDP;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.ui.EventStartActivity;
import com.melvenia.polychrome.ui.MainActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.Viewpager;
import com.melvenia.polychrome.ui.channel.AppBootstrap;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.AppUtils;
import com.melvenia.polychrome.util.PresetSettings;
import com.google.gson.Gson;
import com.melnevo.miguqingonglib.activity.MiGuQinGongActivity;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SplashView2 extends ActivityView {

	ImageView splashImage;
	CaiYinAdBiz adBiz;
	/**
	 * Parses the saved event begin and end times and the current UTC string, all in the 14-digit
	 * yyyyMMddHHmmss form.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
	
	public SplashView2(Context activity, ResultCallback callback) {
		super(activity, callback);
	}

	boolean hasNavigated = false;
	
	@Override
	protected void initData() {
		splashImage = (ImageView)findViewById(R.id.default_show);
		startSplash();
	}

	// 首次进入跳转引导页，否则发送加载完成消息
    Runnable enterRunnable = new Runnable() {  
        // Reads the old "version" before committing AppConfigDP.V, so only the very first run sees
        // an empty value. Every later run goes on to message 1048577. Any exception also falls
        // back to that message, so startup always leaves this screen.
        public void run() {  
        	try {
        		PrintLog.i("Setting.loadFirstEnter()", "Setting.loadFirstEnter()=" + AppSettings.loadFirstTimeEnter());
        		SharedPreferences sp = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        		String version = sp.getString("version", "");
        		
        		SharedPreferences settings = sp;
        		SharedPreferences.Editor editor = settings.edit();
        		editor.putString("version", AppConfigDP.V);
        		editor.commit();
        		
        		if(version==null || version.equals("")){
        			activity.runOnUiThread(new Runnable(){
        				public void run(){
        					Intent intent = new Intent(activity, Viewpager.class);
                			activity.startActivity(intent);
                			activity.finish();
        				}
        			});
        		}else{
        			handler.sendEmptyMessage(1048577);
        		}
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(1048577);
			}
        }  
    };  
	
	@Override
	protected void initEvents() {
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.app_start_activity;
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result) {
		switch (requestCode) {
		case 1:
			navigateNext(false);
			break;

		case 0:
			handler.post(enterRunnable);
			break;
		}
	}

	@Override
	protected View createTitleView() {
		return null;
	}

	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1048577:
				Intent intent = new Intent();
				
				try {
					AppSettings.logDebug("到启动页了");
					String begin = AppSettings.getLastUpdateBeginTime();
					String end = AppSettings.getLastUpdateEndTime();
					
					// A missing or unparsable time leaves 0. An end time of 0 makes nowTime <
					// endTime false, so the event screen is skipped.
					long startTime = 0;
					try {
						startTime = dateFormat.parse(begin).getTime();
					} catch (Exception e) {
					}
					
					long endTime = 0;
					try {
						endTime = dateFormat.parse(end).getTime();
					} catch (Exception e) {
					}
					
					// If the current UTC string fails to parse, the outer catch sends the user to
					// MainActivity.
					long nowTime = dateFormat.parse(UTCCode.getCurrentUTC()).getTime();
					
					AppSettings.logDebug("开启启动页startTime="+startTime+",EVENT_START_DATE="+begin+",nowTime="+nowTime+",endTime="+endTime+",EVENT_END_DATE="+end+",EventStartUrl="+AppSettings.getEventStartUrl());
					
					// Both ends of the window are exclusive: a current time equal to begin or end
					// goes to MainActivity.
					if (nowTime > startTime && nowTime < endTime) {
						intent.setClass(activity, EventStartActivity.class);
					}
					else {
						AppSettings.logDebug("进入主页了");
						intent.setClass(activity, MainActivity.class);
					}
				} catch (Exception e) {
					e.printStackTrace();
					intent.setClass(activity, MainActivity.class);
				}
				
				// Both targets receive the same isNew extra, and the splash activity is finished
				// so back does not return to it.
				intent.putExtra("isNew", true);
				activity.startActivity(intent);
				activity.finish();
				break;
			}
			return false;
		}
	});

	/**
	 * clearSettingFolderOnFirstRun reads the "version" entry before enterRunnable overwrites it. This order decides
	 * whether the settings folder is cleared.
	 */
	public void startSplash() {
		clearSettingFolderOnFirstRun();
		
		PresetSettings.setHasCouponDialog(activity, false);
		CaiXiangSettingLogic.getInstance().reset();
		adBiz = new CaiYinAdBiz(activity);
		// The ad thread decides when navigation starts, because each path of loadAd ends in a call
		// to navigateNext.
		loadAdInBackground();
		
		AppSettings.setShowUpdate(true);
	}
	
	private void clearSettingFolderOnFirstRun() {
		//用户首次安装后第一次进入时候删除setting文件夹
		SharedPreferences prefs = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		String version = prefs.getString("version", "");
		if(version==null || version.equals("")){
			clearSettingFolder();
		}
	}
	
	private void clearSettingFolder(){
		// Deletion runs on its own thread, so startup continues while the folder is being removed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(FileManager.getSettingFolderPath());
				if(file.exists())
					deleteRecursive(file);
			}
		}).start();
	}
	
	/**
	 * Deletes depth-first, children before the parent, because File.delete fails on a directory
	 * that is not empty. If listFiles returns null, for example when parent is not a directory,
	 * the exception is swallowed and nothing is deleted.
	 */
	public void deleteRecursive(File parent) {
		try {
			File[] files = parent.listFiles();
			int len = files.length;
			for (int i = 0; i < len; i++) {
				if (files[i].isDirectory())
					deleteRecursive(files[i]);
				else files[i].delete();
			}
			parent.delete();
		} catch (Exception e) {
		}
	}

	public void navigateNext(boolean neednow) {
		// For this one channel id, a login activity is started on the UI thread. Navigation
		// continues, with no delay, only when start returns false. Any other channel uses the
		// neednow flag as given.
		if(AppSettings.getChannelId().equals("700001959")) {
			activity.runOnUiThread(new Runnable(){
				public void run(){
					boolean isLogin = MiGuQinGongActivity.start(activity, AppBootstrap.loginAccount, AppBootstrap.loginSecret,"700001959" , AppConfigDP.V);
					if (!isLogin) {
						navigateDelayed(isLogin);
					}
				}
			});
		}else{
			navigateDelayed(neednow);
		}
	}

	/**
	 * True delays enterRunnable by 500 ms, so a shown ad stays visible briefly; false posts it at
	 * once.
	 */
	private void navigateDelayed(boolean neednow){
		if (neednow) {
			handler.postDelayed(enterRunnable, 500);
		} else {
			handler.post(enterRunnable);
		}
	}
	
	void loadAdInBackground() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadAd();
			}
		}).start();
	}

	/**
	 * A cached ad is used only if its JSON parses and AD_MATERIAL is not empty. In that case the
	 * ad is shown, the exposure is posted and navigation is delayed. Empty content, missing
	 * material or any exception leads to immediate navigation instead.
	 */
	private void loadAd() {
		try {
			String content = SharedPreferencesSDKUtil.getAdInfo(activity);
			PrintLog.i("启动页content", "content=" + content);
			if (!TextUtils.isEmpty(content)) {
				AdInfo adInfo = new Gson().fromJson(content, AdInfo.class);
				if (adInfo != null && !TextUtils.isEmpty(adInfo.AD_MATERIAL)) {
					showAd(adInfo);
					adBiz.postExposureData(AppSettings.getPhoneNum(), adInfo.AD_INSERTURL, adInfo.AD_INSERTCODE,
							"SDK_CAIYIN_001_03",  adInfo.AD_ID,adInfo.AD_IMPRESSURL);
					navigateNext(true);
					
				}else navigateNext(false);
			}else navigateNext(false);
		} catch (Exception e) {
			navigateNext(false);
		}
	}

	private void showAd(final AdInfo adInfo) {
		// The drawable is loaded on the calling background thread and applied on the UI thread. If
		// it is null, nothing is shown and there is no click handler, although loadAd still posts
		// the exposure. A click opens AD_URL in a new task and posts the click report on a
		// separate thread.
		try {
			final String imagePath = AppSettings.buildImagePath(adInfo.AD_MATERIAL);
			File imagefile = new File(imagePath);
			PrintLog.i("应景图展示：", "f.exists()=="+imagefile.exists());
			
			final Drawable drawable = AppUtils.loadScreenDrawable(activity, imagefile);
			
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (drawable != null) {
						splashImage.setBackgroundDrawable(drawable);
						splashImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setData(Uri.parse(adInfo.AD_URL));
								intent.setAction(Intent.ACTION_VIEW);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								activity.startActivity(intent);
								new Thread(new Runnable() {
									public void run() {
										adBiz.postClickData(AppSettings.getPhoneNum(), adInfo.AD_INSERTURL, adInfo.AD_INSERTCODE,
												"SDK_CAIYIN_001_03", adInfo.AD_ID,adInfo.AD_CLICKURL);
									}
								}).start();
							}
						});
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
