/*
 * Receives an image shared from another app and passes it into the crop-and-upload flow. When no
 * login is saved, it shows a prompt, starts the default login and closes the screen whether login
 * succeeds or fails, without handling the image. Otherwise handleSharedImage checks cropping
 * support, the SD card and free space, then requires an ACTION_SEND intent carrying EXTRA_STREAM;
 * any failed check closes the screen. The picker it creates is kept in a field so later activity
 * results reach the same picker through handleActivityResult.
 */
package com.melvenia.polychrome.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.ImageCropUtil;
import com.melvenia.polychrome.util.ImagePicker;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.io.File;

public class ImageShareView extends ActivityView{

	ImagePicker imagePicker;
	
	public ImageShareView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
	
	}

	@Override
	protected void initEvents() {
		if(AppSettings.isSaveLogin()){
			handleSharedImage();
		}else {			
			ToastUtil.showToast(activity, activity.getString(R.string.image_share_view_toast_one));
			LoginHelper.loginDefault(activity,false,new LoginHelper.LoginCallback() {
				
				@Override
				public void onSuccess() {
					PrintLog.i("图片分享登录", "success");
					activity.finish();
				}
				
				@Override
				public void onFailure() {
					PrintLog.i("图片分享登录", "fail");
					activity.finish();
				}
			});
		}
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_image_share;
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result) {
		
		
	}

	@Override
	protected View createTitleView() {
		return null;
	}

	public void handleSharedImage(){
		if(!ImageCropUtil.checkEnabled(activity)){
			ToastUtil.showToast(activity, activity.getString(R.string.image_share_view_toast_two));
			activity.finish();
			return;
		}else if (!FileManager.isSdcardExsit()) {
			AppSettings.showError(activity.getString(R.string.image_share_view_toast_four));
			activity.finish();
			return;
		}else{
			// 3072L is the space passed to FileManager for the check; too little shows an error
			// and closes the screen.
			if (!FileManager.isEnoughForDownload(3072L)) {					
				AppSettings.showError(activity.getString(R.string.image_share_view_toast_three));
				activity.finish();
				return;
			}
			
			
			Intent intent = activity.getIntent();
			if(intent == null ||intent.getAction() == null || !intent.getAction().equals(Intent.ACTION_SEND)){
				activity.finish();
				return;
			}
			Bundle bundle = intent.getExtras();
			if(bundle != null && bundle.containsKey(Intent.EXTRA_STREAM)){
				PrintLog.i("系统图片分享", "uri++="+bundle.get(Intent.EXTRA_STREAM));
				final Uri uriimage = (Uri) bundle.get(Intent.EXTRA_STREAM);
				imagePicker = new ImagePicker(activity);
				// The picker is registered under request code 4 with a fresh crop file as output;
				// once a file is picked the screen closes and the upload screen starts with it.
				imagePicker.pickImage(new ImagePicker.Callback() {
					@Override 
					public void onPicked(File toUpload) { 
						PrintLog.i("PhotoResultCallback", "启动上传界面");
						activity.finish();
						ImageCropUtil.startUploadActivity(activity, toUpload);

					} 
				} 
				, 4, new ImagePicker.CropOutput(ImageCropUtil.createCropFile(true)));
				
				// The shared URI is wrapped in an intent and fed to the result handler as if
				// request 4 had returned RESULT_OK, so the picker treats it like a user's own
				// pick.
				Intent mIntent = new Intent();
				mIntent.setData(uriimage);
				ImageCropUtil.handleActivityResult(activity,4, Activity.RESULT_OK, mIntent, imagePicker);
				
			}else{
				activity.finish();
				return;
			}
		}
		

	}
	
	/**
	 * Cancelling closes the screen; any other result, such as the crop result, goes back through
	 * the same picker.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {  
	    // Relies on handleSharedImage having run first, since the picker field is set only there.
	    if (resultCode == Activity.RESULT_CANCELED) activity.finish();  
	    else ImageCropUtil.handleActivityResult(activity, requestCode, resultCode, data, imagePicker);  
	}  

}
