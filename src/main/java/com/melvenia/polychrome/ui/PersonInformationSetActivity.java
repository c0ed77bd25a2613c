/*
 * Runs the settings screen: the answer-mode and update-mode labels, a login/logout label, three
 * on/off switches read from AppConfig, and entries that each go to a SettingClickListener. It also
 * owns a separately inflated update dialog and a download view, both added and removed through
 * MyWindowManage. onKeyDown catches back presses to close or swap these overlays. Static helpers
 * open login with request code 336 and start worker threads for clearing the cache and
 * downloading. sendUpdateMessage hands DOWNLOAD_END to updateHandler, and formatSize and
 * deleteRecursively are plain utilities.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.polychrome.biz.defaultImpl.CaiXiangLoginBiz;
import com.melvenia.polychrome.common.widget.CommonDialog;
import com.melvenia.polychrome.common.widget.MyWindowManage;
import com.melvenia.util.AppConfig;
import com.melvenia.util.DialogHelper;

import java.io.File;
import java.text.DecimalFormat;

public class PersonInformationSetActivity extends BaseActivity {

	/**
	 * This manager adds the update dialog and the download view over the activity and removes them
	 * again.
	 */
	MyWindowManage windowManager;//界面管理;
	Button updateSureButton;
	Button updateCancelButton;
	Button clearButton;
	CommonDialog dialog;

	DialogHelper downloader;
	private ImageView updateProgressImage;  //等待动画;
	AnimationDrawable updateProgressAnimation;  //更新loading动画;
	View updateDialogView;
	TextView updateDialogText;//检查更新对话框;
	TextView updatePackageNameText;  //安装包名;
	TextView updateVersionText;  //安装包最新版本号;
	TextView updateDescriptionText;  //更新说明;
	TextView updateTipText;
	Button detailButton;
	/**
	 * Only the exact string "true" lets the back key close the update or download overlays.
	 */
	String updateOptional = null;
	String updateUrl;
	View downloadView;

	RelativeLayout settingLayout;
	RelativeLayout detailLayout;
	RelativeLayout answerModeLayout;
	RelativeLayout updateLayout;
	RelativeLayout backLayout;
	RelativeLayout aboutLayout;
	RelativeLayout guideLayout;
	RelativeLayout updateModeLayout;
	RelativeLayout friendLayout;
	RelativeLayout accountLayout;
	RelativeLayout privacyLayout;
	LinearLayout dialogContentLayout;
	LinearLayout dialogImageLayout;
	ImageView showSwitch;
	ImageView contractSwitch;
	ImageView autoLoginSwitch;
	Button logoutButton;
	TextView modeNameText;
	TextView appNameText;
	TextView updateModeText;
	String pendingFileName = null;
	/**
	 * These are the answer-mode codes compared with AppConfig.getAnswerMode in onCreate.
	 */
	private static String MODE_SLIDE = "1";
	private static String MODE_GLASS = "2";

	// 待更新的版本信息;
	String pendingPath = null;
	String pendingVersion = null;
	String pendingPackage = null;
	boolean canGoBack = true;
	/**
	 * onResume clears this flag each time the screen returns.
	 */
	Boolean isChecking = false;   //提交检查更新的标志;
	
	Handler updateHandler = new UpdateHandler(this);
	Runnable checkUpdateTask = new CheckUpdateTask(this);
	
	int progressValue = 0;
	TextView sizeText = null;
	ProgressBar downloadProgressBar = null;
	TextView statusText = null;
	TextView percentText = null;
	CaiXiangLoginBiz loginBiz = null;  //登录接口;
	boolean checking = false;
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean result = true;
	        // Key code 4 is KEYCODE_BACK. Other keys go to the base class.
	        if (keyCode == 4) {
	            if (this.updateDialogView != null) {
	                // The update-dialog-showing flag is cleared on any back press once the dialog
	                // view exists, even if the dialog is not on screen.
	                AppConfig.setUpdateDialogShowing(Boolean.valueOf(false));
	            
	                if(updateDialogView.isShown()){
	                	// While the update dialog is shown, back is always consumed. It closes the
	                	// dialog only when updateOptional is "true".
	                	if(updateOptional!=null && updateOptional.equals("true")){
							windowManager.removeView(updateDialogView);
							canGoBack = true;
						}
	                	return result;
	                }
	            }
	            if(downloadView != null)
	            {
	                AppConfig.setUpdateDialogShowing(Boolean.valueOf(false));
	            
	                if(downloadView.isShown())
	                {
		            	// With updateOptional "true", back just closes the download view. Otherwise
		            	// that view is replaced by the update dialog, switched from its image part
		            	// to its content part.
		            	if(updateOptional!=null && updateOptional.equals("true")){
		            		// Removing the view and cancelling any download happen only when
		            		// windowManager exists, but the back press is consumed either way.
		            		if(this.windowManager != null){
								this.windowManager.removeView(downloadView);
								if(null != downloader) {
				            		this.downloader.cancel();
								}
				            	
			            	}
							return result;
						}
		            	else{
		            		if(this.windowManager != null){
								this.windowManager.removeView(downloadView);
			            		if(null != downloader) {
				            		this.downloader.cancel();
			            		}
			            		// The dialog is switched from its image part to its content part
			            		// before it is added back, so the content part is what appears.
			            		dialogImageLayout.setVisibility(View.GONE);
				            	dialogContentLayout.setVisibility(View.VISIBLE);
								this.windowManager.addView(updateDialogView);
			            	}
							return result;
		            	}
		            	
	                }
	            }
				// With no overlay showing, back returns false and does not reach super.onKeyDown.
				return false;
	        } else {
	            return super.onKeyDown(keyCode, event);
	        }
	        
	      
	    }
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before
	        // setContentView.
	        requestWindowFeature(1);
	        setContentView(com.melvenia.polychrome.ui.R.layout.manage_activity);
	        // The dialog is inflated with no parent, so it is not in the activity's layout; it
	        // appears only when added through windowManager.
	        updateDialogView = LayoutInflater.from(this).inflate(com.melvenia.polychrome.ui.R.layout.update_dialog_layout, null);
	        settingLayout = (RelativeLayout)findViewById(com.melvenia.polychrome.ui.R.id.mange_set_id);
	        friendLayout = (RelativeLayout)findViewById(com.melvenia.polychrome.ui.R.id.mange_friend);
	        answerModeLayout = (RelativeLayout)findViewById(com.melvenia.polychrome.ui.R.id.mange_answer__mode_id);
	        detailLayout = (RelativeLayout)findViewById(com.melvenia.polychrome.ui.R.id.mange_detail_id);
	        updateLayout = (RelativeLayout)findViewById(com.melvenia.polychrome.ui.R.id.mange_update_id);
	        backLayout = (RelativeLayout)findViewById(com.melvenia.polychrome.ui.R.id.mange_back_id);
	        aboutLayout = (RelativeLayout)findViewById(com.melvenia.polychrome.ui.R.id.mange_about_id);
	        guideLayout = (RelativeLayout)findViewById(com.melvenia.polychrome.ui.R.id.mange_guide_id);
	        updateModeLayout = (RelativeLayout)findViewById(com.melvenia.polychrome.ui.R.id.mange_update__mode_id);
	        updateModeText = (TextView)findViewById(com.melvenia.polychrome.ui.R.id.manage_update_mode_name);
	        logoutButton = (Button)findViewById(com.melvenia.polychrome.ui.R.id.manage_cancel_id);
	        clearButton = (Button)findViewById(com.melvenia.polychrome.ui.R.id.manage_clear_id);
	        modeNameText = (TextView)findViewById(com.melvenia.polychrome.ui.R.id.manage_mode_name);
	        appNameText = (TextView)findViewById(com.melvenia.polychrome.ui.R.id.manage_app_name);
	        dialogContentLayout = (LinearLayout)updateDialogView.findViewById(com.melvenia.polychrome.ui.R.id.update_dialog_content);
	        dialogImageLayout = (LinearLayout)updateDialogView.findViewById(com.melvenia.polychrome.ui.R.id.update_dialog_content_img);
	        updatePackageNameText = (TextView)updateDialogView.findViewById(com.melvenia.polychrome.ui.R.id.update_packge_name);
	        updateVersionText = (TextView)updateDialogView.findViewById(com.melvenia.polychrome.ui.R.id.update_version_name);
	        updateDescriptionText = (TextView)updateDialogView.findViewById(com.melvenia.polychrome.ui.R.id.update_description_name);
	        updateSureButton = (Button)updateDialogView.findViewById(com.melvenia.polychrome.ui.R.id.update_btn_sure);
	        updateCancelButton = (Button)updateDialogView.findViewById(com.melvenia.polychrome.ui.R.id.update_btn_cancel);
	        updateDialogText = (TextView)updateDialogView.findViewById(com.melvenia.polychrome.ui.R.id.update_dialog_text);
	        updateTipText = (TextView)updateDialogView.findViewById(com.melvenia.polychrome.ui.R.id.update_tishi);
	        updateProgressImage = (ImageView)updateDialogView.findViewById(com.melvenia.polychrome.ui.R.id.update_progress);
	        // The update_progress background must be an AnimationDrawable for this cast to work.
	        updateProgressAnimation = (AnimationDrawable)updateProgressImage.getBackground();
	        windowManager=new MyWindowManage(this);
	        updateDialogText.setText("正在检测中，请稍候...");
	        //判断模式显示名称;
	        String mode = AppConfig.getAnswerMode();
			// Answer modes other than "1" and "2" keep whatever label the layout gives.
			if(mode.equals(MODE_SLIDE)){
				modeNameText.setText("默认滑动");
			}
			else if(mode.equals(MODE_GLASS)){
				modeNameText.setText("玻璃按钮");
			}
	        showSwitch = (ImageView)findViewById(com.melvenia.polychrome.ui.R.id.show_on_off);
	        contractSwitch = (ImageView)findViewById(com.melvenia.polychrome.ui.R.id.manage_contract_on_off);
	        autoLoginSwitch = (ImageView)findViewById(com.melvenia.polychrome.ui.R.id.auto_login_radio);
	        // Each view gets its own SettingClickListener, all built with the same activity.
	        friendLayout.setOnClickListener(new SettingClickListener(this));
	        settingLayout.setOnClickListener(new SettingClickListener(this));
	        answerModeLayout.setOnClickListener(new SettingClickListener(this));
	        detailLayout.setOnClickListener(new SettingClickListener(this));
	        showSwitch.setOnClickListener(new SettingClickListener(this));
	        contractSwitch.setOnClickListener(new SettingClickListener(this));
	        autoLoginSwitch.setOnClickListener(new SettingClickListener(this));
	        updateLayout.setOnClickListener(new SettingClickListener(this));
	        backLayout.setOnClickListener(new SettingClickListener(this));
	        aboutLayout.setOnClickListener(new SettingClickListener(this));
	        guideLayout.setOnClickListener(new SettingClickListener(this));
	        updateSureButton.setOnClickListener(new SettingClickListener(this));
	        updateCancelButton.setOnClickListener(new SettingClickListener(this));
	        logoutButton.setOnClickListener(new SettingClickListener(this));
	        clearButton.setOnClickListener(new SettingClickListener(this));
	        updateModeLayout.setOnClickListener(new SettingClickListener(this));
	        loginBiz = new CaiXiangLoginBiz();
	        //设置彩信展示启用标示;
	        boolean isShow = AppConfig.isShowEnabled();
	        // The three switches are drawn from their stored flags here; a click is expected to
	        // flip them through toggleSwitch.
	        setSwitchState(showSwitch, isShow);
	        //设置自动登录标示;
	        boolean isAutoLogin = AppConfig.isAutoLogin();
	        setSwitchState(this.autoLoginSwitch, isAutoLogin);
	        //设置彩像展示启用标示;
	        boolean isContractShow = AppConfig.isContractShowEnabled();
			setSwitchState(contractSwitch, isContractShow);
			
        }
	 @Override
	    protected void onResume() 
	    {
		 	isChecking = false;
		 	if(AppConfig.isLogin()){
		 			logoutButton.setText("注销");
		         }
		 		else{
		 			logoutButton.setText("登录");
		         }
		 	//显示更新方式;
		 	String  updateMode = AppConfig.getUpdateMode();
		 	// Update mode "0" or "1" gets a label; any other value keeps the current text.
		 	if(updateMode.equals("0")){
		 		updateModeText.setText("总是立即更新");
		 	}else if(updateMode.equals("1")){
		 		updateModeText.setText(this.getString(R.string.update_manage_wifi));
		 	}
	        super.onResume();
	    }
	 //设置switch信息
	 	private static void setSwitchState(ImageView switchImage,
	 			boolean isChecked) {
	 		// This only draws the state and stores nothing.
	 		if (isChecked) {
	 			switchImage
	 					.setBackgroundResource(com.melvenia.polychrome.ui.R.drawable.manage_switch_on);
	 		} else {
	 			switchImage
	 					.setBackgroundResource(com.melvenia.polychrome.ui.R.drawable.manage_switch_off);
	 		}
	 	}
	 //切换switch状态,返回切换后的状态
	 	static boolean toggleSwitch(ImageView switchImage,
	 			boolean isChecked) {
	 		boolean newState;
	 		// The image is flipped and the new state returned. For example, true draws the off
	 		// image and returns false, and the caller must store that value.
	 		if (isChecked) {
	 			switchImage
	 					.setBackgroundResource(com.melvenia.polychrome.ui.R.drawable.manage_switch_off);
	 			newState = false;
	 		} else {
	 			switchImage
	 					.setBackgroundResource(com.melvenia.polychrome.ui.R.drawable.manage_switch_on);
	 			newState = true;
	 		}
	 		return newState;
	 	}
	 	public final void deleteRecursively(File file) {
			try {
				// Children are deleted first because File.delete removes only empty directories.
				// Any exception ends the call silently.
				File files[] = file.listFiles();
				int i = 0;
				for (int length = files.length; i < length; i++)
					if (files[i].isDirectory())
						deleteRecursively(files[i]);
					else
						files[i].delete();

				file.delete();
			} catch (Exception e) {
			}
		}
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	// Request 100 returns the chosen answer-mode label in the "answermode" extra, and that
	    	// label is shown as is.
	    	if(requestCode == 100 && data != null){
	    		 Bundle bundle = data.getExtras(); 
	    		 String mAnswerMode=bundle.getString("answermode");
	    		 modeNameText.setText(mAnswerMode);
	    		
	    	}
	    	
	    	  // The login label is refreshed after every result, including a return from the
	    	  // request 336 login.
	    	  if(AppConfig.isLogin()){
	          	logoutButton.setText("注销");
	          }
	      	else{
	      		logoutButton.setText("登录");
	          }
	    	  Log.v("PersonInformationSetActivity", "requestCode:"+requestCode);
	    	  Log.v("PersonInformationSetActivity", "resultCode:"+resultCode);
	    	  
	    }
	    //打开登录界面;
	    static void startLogin(PersonInformationSetActivity activity) {
	    	Intent intent = new Intent();
	    	intent.setClass(activity, LoginAndOpenActivity.class);
	    	// The request code 336 comes back to onActivityResult, which then refreshes the login
	    	// label.
	    	activity.startActivityForResult(intent, 336);
	    }
	    static void startClearCache(PersonInformationSetActivity activity) {
	    	(new Thread(new ClearCacheTask(activity))).start();
	    }
	    static void startDownload(PersonInformationSetActivity activity, String url, String fileName, File file) {
	    	(new Thread(new DownloadTask(activity, url, file, fileName))).start();
	    }
	    static void sendUpdateMessage(PersonInformationSetActivity activity) {
	    	// The message carries only what = DOWNLOAD_END, with no payload.
	    	Message message = new Message();
	    	message.what = UpdateHandler.DOWNLOAD_END;
	    	activity.updateHandler.sendMessage(message);
	    }
	    //按B/K/M格式化文件大小;
	    static String formatSize(long size) {
	    	String text;
	    	// 1024 bytes or fewer show as bytes, such as "1024B". Up to 1048576 bytes, integer
	    	// division gives whole K, so 1536 becomes "1K". Larger sizes get two decimals in M, so
	    	// 1572864 becomes "1.50M".
	    	if(size <= 1024L){
	    		text = size + "B";
	    	}else if(size <= 1048576L){
	    		text = (size / 1024L) + "K";
	    	}else{
	    		DecimalFormat format = new DecimalFormat("0.00");
	    		text = format.format(size / 1024.0 / 1024.0) + "M";
	    	}
	    	return text;
	    }
}
