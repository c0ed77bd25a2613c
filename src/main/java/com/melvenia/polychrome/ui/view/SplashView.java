/*
 * Shows a splash screen whose background and jump button images come from local files named in
 * AppSettings, then leaves for MainActivity or the configured event. Tapping the background goes
 * straight to main. Tapping the button cancels the pending skip, logs in first when the event
 * needs a login and none is saved, and then opens the event through openEvent. Once scheduleSkip
 * has been called, skipRunnable sends message 4097 after 6 seconds and handler calls goToMain,
 * unless cancelSkip or goToMain removes it first.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.EventTemplateActivity;
import com.melvenia.polychrome.ui.MainActivity;
import com.melvenia.polychrome.ui.PBSTemplateActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.SignActivity;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.channel.StartupUpdater;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.AppUtils;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.io.File;
import java.io.FileInputStream;

public class SplashView extends ActivityView {

	FrameLayout splashLayout;
	
	ImageView jumpButton;
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch(view.getId()){
			case R.id.event_start_bg:
				goToMain();
				break;
			case R.id.click_json_btn:
				// Cancelled before any login, so the 6-second skip cannot switch to main while the
				// login or event screen is opening.
				cancelSkip();
				if(AppSettings.getHasNeedLogin()){
					if(AppSettings.isSaveLogin()){
						openEvent();
					} else {
						// On failure nothing happens: the splash stays up, and because the skip is
						// already cancelled, it no longer leaves on its own.
						LoginHelper.loginDefault(activity,false,new LoginHelper.LoginCallback() {
							
							@Override
							public void onSuccess() {
								openEvent();
							}
							
							@Override
							public void onFailure() {

							}
						});
					}
				} else {
					openEvent();
				}
				break;
			}
		}
	};
	
	public SplashView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		splashLayout = (FrameLayout) findViewById(R.id.event_start_bg);
		jumpButton = (ImageView) findViewById(R.id.click_json_btn);
		
		if(AppSettings.getEventStartUrl()!=null && !AppSettings.getEventStartUrl().equals("")){
			loadBackground(AppSettings.getEventStartUrl(), splashLayout);
		}
		
		if(AppSettings.getEventBtnUrl()!=null && !AppSettings.getEventBtnUrl().equals("")){
			// The button image is loaded only for event types 2 and 3, even though openEvent also
			// handles type 6.
			if(AppSettings.getEventType().equals("2") || AppSettings.getEventType().equals("3")){
				loadBackground(AppSettings.getEventBtnUrl(), jumpButton);
			}
		}
	}
	
	@Override
	protected void initEvents() {
		jumpButton.setOnClickListener(clickListener);
		splashLayout.setOnClickListener(clickListener);
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.event_start_layout;
	}

	@Override
	protected void onResult(int code, ResultUtil<?> resultData) {
		
	}
	
	@Override
	protected View createTitleView() {
		return null;
	}
	
	/**
	 * Decodes the image file at the path AppSettings.buildImagePath gives for imgid and sets it as
	 * the view's background. A missing file or any decode error is only printed, and the
	 * background stays as it was.
	 */
	private void loadBackground(String imgid, View background){
		String imgfilepath = AppSettings.buildImagePath(imgid);
		File f = new File(imgfilepath);

		try {
			Bitmap bitmap = AppUtils.decodeBitmapFromStream(new FileInputStream(f));
			if(null != bitmap){
				@SuppressWarnings("deprecation")
				BitmapDrawable bd = new BitmapDrawable(bitmap);
				background.setBackgroundDrawable(bd);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Types 2, 3 and 6 report the visit, set campaignOpened and start their screen without
	 * finishing the splash. A null, empty or other type goes to main, which does finish it.
	 */
	public void openEvent() {
		if(AppSettings.getEventType() != null && !AppSettings.getEventType().equals("")){
			if(AppSettings.getEventType().equals("2")){
				StartupUpdater.reportActivityVisit(AppSettings.getEventId(),activity);
				campaignOpened = true;
				Intent intent = new Intent();
				intent.putExtra("templateName", AppSettings.getEventName());
				intent.putExtra("templateUrl", AppSettings.getEventPbsUrl());
				intent.putExtra("templateId", AppSettings.getEventId());
				intent.putExtra("hasTemplateLoginStatus", AppSettings.getHasNeedLogin());
				intent.setClass(activity,PBSTemplateActivity.class);
				activity.startActivity(intent);
			} else if(AppSettings.getEventType().equals("3")){
				StartupUpdater.reportActivityVisit(AppSettings.getEventId(),activity);
				campaignOpened = true;
				Intent intent = new Intent();
				intent.putExtra("templateId", AppSettings.getEventId());
				intent.setClass(activity,EventTemplateActivity.class);
				activity.startActivity(intent);
			} else if(AppSettings.getEventType().equals("6")){
				StartupUpdater.reportActivityVisit(AppSettings.getEventId(),activity);
				campaignOpened = true;
				Intent intent = new Intent();
				intent.setClass(activity, SignActivity.class);
				activity.startActivity(intent);
			} else {
				goToMain();
			}
		} else{
			goToMain();
		}
	}
	
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			case 4097:
				goToMain();
				break;
			}
			return false;
		}
	});
	
	public void scheduleSkip() {
		handler.postDelayed(skipRunnable, 6000);
	}
	
	public void cancelSkip() {
		handler.removeCallbacks(skipRunnable);
	}
	
	Runnable skipRunnable = new Runnable() {

		@Override
		public void run() {
			handler.sendEmptyMessage(4097);
		}
	};
	
	/**
	 * Cancels the pending skip first so the timer cannot start MainActivity a second time, then
	 * finishes the splash so Back does not return to it.
	 */
	public void goToMain() {
		cancelSkip();
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
	
	/**
	 * Set true only by openEvent when it starts an event screen; nothing here resets it.
	 */
	public Boolean campaignOpened = false;
}
