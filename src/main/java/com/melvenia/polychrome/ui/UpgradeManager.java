/*
 * Checks a remote admin service for a newer app build, prompts the user in a full-screen overlay
 * added through WindowManager, downloads the APK in segments to a "CXDM" folder on the SD card and
 * hands it to the system package installer. A single shared instance holds all state: a background
 * thread in checkUpdate fills url, optional, latestVersion, fileSize and the segment sizes before
 * it posts message 5, and later steps such as doUpgrade, startDownload and installApk read those
 * fields. Worker threads never touch views directly; they post numbered messages to the Handler,
 * which runs the UI changes. An update is forced unless optional is exactly "true". Forced updates
 * show an in-window progress view and cannot be dismissed, while optional ones download in the
 * background with a status-bar notification. Callers get the instance through getInstance or
 * getInstanceForManual and then call checkUpdate, which inflates the dialog that later messages
 * rely on.
 */
package com.melvenia.polychrome.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.baidu.kirin.KirinConfig;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.StatUpdateAgent;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.AppConfigDP;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.config.ActivityStack;
import com.melvenia.polychrome.download.ApkDownloadManager;
import com.melvenia.polychrome.download.ApkDownloader;
import com.melvenia.polychrome.download.FileDownloader;
import com.melvenia.polychrome.download.NetworkListener;
import com.melvenia.polychrome.download.ProgressListener;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.AppUtils;
import com.melvenia.polychrome.util.LogUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

/*
 * 下载更新
 */
public class UpgradeManager implements PostChoiceListener,FileDownloader.RestartListener {

	/**
	 * Single shared instance; it is created lazily and never cleared, so every field keeps its
	 * value between checks.
	 */
	private static UpgradeManager instance = null;
	
	private int segmentCount;//分段下载数
	private int segmentSize;//每段大小
	private FileDownloader downloader;//文件下载器
	private File apkFile;//安装文件
	private String apkFileName;//安装文件名称
	/**
	 * Replaced on every getInstance call; views, notifications and the installer intent are all
	 * built from whichever context was passed last.
	 */
	Context context;
	
	/**
	 * Optional callback fired whenever a check ends in a prompt, a network error or a "latest
	 * version" result, so the caller can stop its own loading UI.
	 */
	private UpgradeStopListener stopListener;
	
	WindowManager windowManager;
    
    /**
     * Rebuilt by initWindow on every getInstance call and shared by both overlays in showView.
     */
    WindowManager.LayoutParams layoutParams=null;
    String description=null;
    /**
     * Raw server flag; only the exact string "true" makes the update optional, and null or any
     * other value means forced.
     */
    String optional=null;
    String url=null;
    String latestVersion=null;
    String packageName=null;
    private boolean manualCheck=false;//true:手动更新,false:自动更新
    /**
     * Content length in bytes found by probeFileSize; it is the progress-bar maximum, the divisor
     * for the percentage and the completion test in updateNotification.
     */
    private int fileSize=0;
    /**
     * Remote version code, used only when it parses as numeric and is greater than the local
     * AppConfigDP.versionCode.
     */
    int versionCode;//apk版本号
    
    private View upgradeDialogView;
    
    ImageView skipDivider;
    
    private TextView dialogText;
    LinearLayout newVersionView;
    LinearLayout checkingView;
    private TextView versionNameText;
    private TextView sizeText;
    private TextView descriptionText;
    private TextView forceTipText;
    Button sureButton;
    Button cancelButton;
    Button skipButton;
    
    private ImageView progressImage;
    private AnimationDrawable progressAnimation;
    
    /////////////下载进度///////////////////////
    private View downloadView;
    RelativeLayout errorLayout;
    RelativeLayout retryLayout;
    private ProgressBar progressBar;
    private TextView downloadSizeText;
    private TextView percentText;
    private Button errorButton;
    private Button forceCancelButton;
    private Notification completeNotification;
    private Notification downloadNotification;
    private NotificationManager notificationManager;
	//////////////////////////////////////////////////////

    private UpgradeManager(){
    	
    }
    
    /**
     * Creates the instance on first use, not under a lock, then marks the check as automatic,
     * swaps in the new context and rebuilds the window params and download notification.
     */
    public static UpgradeManager getInstance(Context context){
    	
    	if(instance==null){
    		instance=new UpgradeManager();
    	}
    	
    	instance.manualCheck=false;
    	instance.context=context;
    	
    	// Needs the context set on the line above, because initWindow and initNotification both
    	// look up system services from it.
    	instance.initWindow();
    	
    	return instance;
    }
    
    /**
     * Same as getInstance except that it sets manualCheck, which shows the checking spinner,
     * always shows the prompt when an update exists, hides the skip button, and reports "already
     * latest".
     */
    public static UpgradeManager getInstanceForManual(Context context, boolean notification){
    	
    	if(instance==null){
    		instance=new UpgradeManager();
    	}
    	
    	instance.manualCheck=true;
    	instance.context=context;
    	
    	instance.initWindow();
    	
    	return instance;
    }
    
    /**
     * True while either overlay is attached and visible; callers can use it before deciding
     * whether back or other input should go to onBackPressed.
     */
    public boolean isShowing() {
    	return (downloadView !=null && downloadView.isShown()) ||
    			(upgradeDialogView !=null && upgradeDialogView.isShown());
    }
    
    
    /**
     * Builds one full-screen, centred, portrait layout used for both the dialog and the download
     * view.
     */
    private void initWindow(){
        windowManager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        layoutParams=new WindowManager.LayoutParams();

        layoutParams.type=WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        layoutParams.gravity=Gravity.CENTER;
        layoutParams.x=0;
        layoutParams.y=0;
        layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height=WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format=1;
        layoutParams.softInputMode=WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        // With these flags the overlay takes no key focus and touches outside it reach the windows
        // behind, so back presses must be forwarded through onBackPressed.
        layoutParams.flags=WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
        		WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        
        initNotification();
    }
    
	/**
	 * Shared by the dialog buttons and the download-view buttons; each branch is chosen by the
	 * clicked view's id.
	 */
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
				case R.id.update_btn_cancel:
				{
					// The user's choice is posted to StatUpdateAgent before the local action; this
					// instance is passed as the PostChoiceListener, whose callback is empty.
					StatUpdateAgent.postUserChoice(context, KirinConfig.LATER_UPDATE, UpgradeManager.this);
					onCancelUpgrade();
					break;
				}
				case R.id.update_skip_btn:
				{
					skipVersion();
					break;
				}
				case R.id.update_btn_sure:
				{
					StatUpdateAgent.postUserChoice(context, KirinConfig.CONFIRM_UPDATE, UpgradeManager.this);
					doUpgrade();
					break;
				}
				//强制更新界面,取消
				case R.id.force_download_cancel:
				{
					// Routed through onBackPressed so cancelling a forced download behaves the
					// same as pressing back: it stops the downloader and shows the prompt again.
					onBackPressed();
					break;
				}
				case R.id.update_error_button:{
					handleErrorButton();
					break;
				}
				default:
					break;
			}
		}
	};
	
	
	
	/**
	 * Created while the singleton is constructed, so it handles messages on that thread's Looper;
	 * every code posted from worker threads ends here: 3 no update, 4 network or size failure, 5
	 * update found, 7 progress, 8 show download view, 10 download failed, 11 admin request failed.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case 3:
				//没有新版本
				showLatestVersion();
				break;
			case 4:
				showNetworkError();
				break;
			case 5:
				LogUtil.info("saveShowUptdate false:"+AppSettings.isShowUpdate());
				//manualCheck 表示手动检查,否则表示系统自动检查
				if(manualCheck) {
					showUpgradeView();
				} else {
					// An automatic prompt appears only when the show-update setting is still true
					// and the user has not skipped this exact version; the setting is cleared
					// after either outcome, so later automatic checks stay silent until something
					// sets it again.
					if (AppSettings.isShowUpdate() && !AppSettings.getSkipVersion().equals(latestVersion)) {
						AppSettings.setShowUpdate(false);
						showUpgradeView();
					}
					AppSettings.setShowUpdate(false);
				}
				break;
			case 7:
				updateDownloadProgress(msg);
				break;
			case 8:
				initDownloadView();
				break;
			case 10:
				showDownloadError();
				break;
			// Same handling as a network error but with a different message, used when the admin
			// request returns null or an unsuccessful result.
			case 11:
				notifyStopListener();
				hideView(upgradeDialogView);
				checkingView.setVisibility(View.VISIBLE);
				newVersionView.setVisibility(View.GONE);
				AppSettings.showError(context.getString(R.string.no_make_network_tip));
				break;
			default:
				break;
			}
		}
	};
	
    /**
     * Inflated afresh on each checkUpdate, so the fields point at the newest dialog; any older
     * dialog view stays attached until it is hidden or removed.
     */
    private void initUpgradeDialog()
    {
    	upgradeDialogView=LayoutInflater.from(context).inflate(R.layout.update_dialog_layout, null);
    	dialogText=(TextView)upgradeDialogView.findViewById(R.id.update_dialog_text); 
    	newVersionView=(LinearLayout)upgradeDialogView.findViewById(R.id.new_version_upgrade_view);
    	checkingView=(LinearLayout)upgradeDialogView.findViewById(R.id.check_upgrade_loading_view);
    	versionNameText=(TextView)upgradeDialogView.findViewById(R.id.update_version_name);
    	sizeText=(TextView)upgradeDialogView.findViewById(R.id.latest_version_size);
    	descriptionText=(TextView)upgradeDialogView.findViewById(R.id.update_description);
    	forceTipText=(TextView)upgradeDialogView.findViewById(R.id.force_upgrade_tip);
    	sureButton=(Button)upgradeDialogView.findViewById(R.id.update_btn_sure);
    	cancelButton=(Button)upgradeDialogView.findViewById(R.id.update_btn_cancel);
    	skipButton=(Button)upgradeDialogView.findViewById(R.id.update_skip_btn);
        skipDivider=(ImageView)upgradeDialogView.findViewById(R.id.skip_update_divider);
    	sureButton.setOnClickListener(clickListener);
    	cancelButton.setOnClickListener(clickListener);
    	skipButton.setOnClickListener(clickListener);
    	
        progressImage=(ImageView)upgradeDialogView.findViewById(R.id.update_progress);
        // Assumes the layout gives the spinner image an AnimationDrawable background;
        // animationStarter starts it later.
        progressAnimation=(AnimationDrawable)progressImage.getBackground();
    }

	/**
	 * Records the version so that handler case 5 skips the automatic prompt for it; manual checks
	 * ignore this setting.
	 */
	private void skipVersion(){
		
		AppSettings.setSkipVersion(latestVersion);
		hideView(upgradeDialogView);
		
	}
    
    /**
     * Optional updates just close the dialog and clear the show-update setting; a forced update
     * has no "later", so it calls restartApp with false instead.
     */
    private void onCancelUpgrade(){
    	
    	if(isOptional()){
    		
    		//跳过此次更新
    		hideView(upgradeDialogView);
    		AppSettings.setShowUpdate(false);
    		
    	}else{
    		
    		//强制更新,直接退出应用
    		LogUtil.info("quitUpgrade exit");
    		ActivityStack.getInstance().restartApp(context, Boolean.valueOf(false));
    	}	
    }
    
    /**
     * Behind the download view's error button; both branches remove the view, and only a forced
     * update then calls restartApp.
     */
    private void handleErrorButton(){
    	if(isOptional()){
    		if(downloadView!=null)
    			hideView(downloadView);
    	}else{
    		if(downloadView!=null)
    			hideView(downloadView);
    		//强制更新退出程序
    		ActivityStack.getInstance().restartApp(context, Boolean.valueOf(false));
    	}
    }
    
    /**
     * Sets apkFileName and apkFile as a side effect, and doUpgrade and startDownload use both
     * afterwards. The name is the text after the last '=', for example "...?file=app.apk" gives
     * "app.apk"; with no '=' the index is -1 + 1 = 0 and the whole url becomes the name.
     */
    private boolean checkApkFileExists() {
    //从admin请求返回的url地址中截取apk文件名
    apkFileName = url.substring(url.lastIndexOf('=') + 1);

    // Must build the same path as doUpgrade's save directory and installApk, otherwise a finished
    // file would not be found for install or resume.
    apkFile =new File(FileManager.getSDCardPath() + File.separator + "CXDM" + File.separator, apkFileName);
    
    // An empty file counts as absent.
    return apkFile != null && apkFile.exists()
           && apkFile.length() > 0;
    }
    
    //开始更新处理过程
    private void doUpgrade() {
    LogUtil.info("...doUpgrade...");
    cancelDownloadNotification();
    cancelCompleteNotification();
    hideView(upgradeDialogView);
    //判断当前的机器是否有SD卡
    if (FileManager.isSdcardExsit()) {
        // The && chain runs in order: url must be non-empty before checkApkFileExists sets
        // apkFile, and the file must parse as an APK with activities before it is installed
        // without downloading again.
        if (url != null && !"".equals(url) && checkApkFileExists() && (isApkValid(context, apkFile.getPath()))) 
        {
            LogUtil.info("\u672c\u5730\u5df2\u7ecf\u4e0b\u8f7d\u5347\u7ea7apk\u5b8c\u6210\u4e86\uff0c\u76f4\u63a5\u8986\u76d6\u5b89\u88c5");
            installApk();
        } else {
            //强制更新才会显示下载进度界面
            if(!isOptional()){
            	// Forced updates get the blocking progress view through message 8; optional ones
            	// only get a toast, and progress then appears only in the notification.
            	handler.sendEmptyMessage(8);
            }else{
            	//提示开始后台下载
            	ToastUtil.showToast(context, context.getString(R.string.my_window_manage_start_backstage_download));
            }
            // apkFileName is set only when checkApkFileExists ran, so an empty url stops here with
            // nothing downloaded.
            if (apkFileName == null || "".equals(apkFileName)) {
                return;
            }
            LogUtil.info(".....1...");
            String saveDir = FileManager.getSDCardPath() + File.separator + "CXDM";
            File fileDir = new File(saveDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            // Stores the target path in settings before the download starts.
            AppSettings.setApkPath(new File(fileDir, apkFileName).getPath());
            LogUtil.info(".....2...");
            startDownload(url, apkFileName, fileDir);
        }

    }
}

    //取消之前的下载通知
    private void cancelDownloadNotification()
    {
        // Id 200 is the in-progress download notification and 201 the completion notification; the
        // null checks skip cancelling before initNotification has run.
        if(downloadNotification!=null&&notificationManager!=null)
        {
        	notificationManager.cancel(200);
        }
    }

    private void cancelCompleteNotification()
    {
        if(completeNotification!=null&&notificationManager!=null)
        {
        	notificationManager.cancel(201);
        }
    }
    
    /**
     * A file counts as valid only if PackageManager can parse it and it declares at least one
     * activity; a partly downloaded archive normally fails to parse, and a null activity array
     * throws inside the try, so both give false.
     */
    public boolean isApkValid(Context context, String path) {
        if(!TextUtils.isEmpty(path)) {
            try{
                PackageManager pm = context.getPackageManager();
                PackageInfo pkgInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                if(pkgInfo != null && pkgInfo.activities.length >0 )
                    return true;
            }catch (Exception e) {
                return false;
            }
        }
        return false;
    }
    
    
	//取消所有的提醒框
	public void dismissViews()
	{
		// Unlike hideView this removes both overlays at once, for callers tearing down the host
		// screen.
		if(windowManager!=null)
		{
			if(downloadView!=null&&downloadView.isShown())
			{
				windowManager.removeView(downloadView);
			}
			if(upgradeDialogView!=null&&upgradeDialogView.isShown())
			{
				windowManager.removeView(upgradeDialogView);
			}
		}
	}
	
	/**
	 * Inflates the dialog on the calling thread, then does all network work on a new thread that
	 * ends by posting one result code to the handler.
	 */
	public void checkUpdate(){
		initUpgradeDialog();
		if(manualCheck){
			
			// Code 6 has no case in the handler; the visible spinner comes from animationStarter,
			// posted 100 ms later once the drawable exists.
			handler.sendEmptyMessage(6);
			handler.postDelayed(animationStarter, 100);
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Each check runs on a new thread, so this prepare call happens once per thread
				// and gives code on it a Looper.
				Looper.prepare();
				
				if(!AppSettings.isNetworkConnected()){
					//网络连接不可用,提示用户
					handler.sendEmptyMessage(4);
					return;
				}
				
				// Blocking request to the admin service for the latest package; a null result or
				// one that is not successful leads to message 11.
				ResultUtil<SoftwarePackage> resultUtil= new CaiYinAdminBiz(context).latest();
				
				if(resultUtil!=null&&resultUtil.isSuccessed()){
					
					SoftwarePackage software = resultUtil.getAttachObj();
					
					if (software == null) {
						
						handler.sendEmptyMessage(3);
						return;
					}
					
					latestVersion = software.getVersion();
					
					// A non-numeric versionCode is treated as "no update". Example: local code 12
					// and remote "13" stores the new version and continues, while remote "12" or
					// "0" posts 3.
					if(AppUtils.isNumeric(software.versionCode)){
						
						//appcode处理
						versionCode=Integer.valueOf(software.versionCode);
						LogUtil.info("appVersionCode="+versionCode);
						if(versionCode==0||versionCode<=Integer.valueOf(AppConfigDP.versionCode)){
			
							handler.sendEmptyMessage(3);
							return;
						}else{
							//如果需要更新,更新设置中app的版本号和版本code
			        		AppSettings.setAppVersion(latestVersion);
			        		AppSettings.setAppCode(versionCode);
						}
					}else{
						
						handler.sendEmptyMessage(3);
						return;
					}
					
					// These fields must be set before message 5, because showUpgradeView and
					// doUpgrade read them on the handler thread.
					description = software.getDescription(); 
	            	optional=software.getOptional();
	            	LogUtil.info("optional="+optional+",description="+description);
	            	url=software.getUrl();
	            	packageName=software.getPackagename();
					
					// The size probe must succeed before the prompt appears; any failure,
					// including a zero or unknown length, is reported as a network error.
					try{
	            		probeFileSize(url);
	            	}catch(Exception e){
	            		e.printStackTrace();
						//发生异常,探测apk 文件大小失败
						LogUtil.info("getApkSize error");
						handler.sendEmptyMessage(4);
						return;
					}
					
					handler.sendEmptyMessage(5);
					
				}else{
				
					// Request failed or returned no success flag.
					handler.sendEmptyMessage(11);
				}
			}
		}).start();
	}
	
    /**
     * The names are used as the layout defines them: relativeLayout1 is hidden and
     * relativeLayout2, the retry panel, is shown; both stay null unless a forced download inflated
     * the download view.
     */
    private void showDownloadError(){
    	LogUtil.info("showDownloadErrorView:"+ApkDownloadManager.getInstance().isDownloading());
    	if(errorLayout!=null) {
    		LogUtil.info("relativeLayout1.vi..");
    		errorLayout.setVisibility(View.GONE);
    	}
    	if(retryLayout!=null) {
    		retryLayout.setVisibility(View.VISIBLE);
    	}
    	
    	//后台下载时的通知栏下载失败提示
    	if(isOptional()){
    		
    		// For background downloads the notification is reused with the progress parts hidden
    		// and the error text shown, under the same id 200, so it replaces the progress entry.
    		downloadNotification.icon = R.drawable.logo;
            LogUtil.info("showDownloadErrorView:notification.contentView="+ downloadNotification.contentView);
    		// contentView is only created by updateNotification, so a failure before the first
    		// progress tick reposts the bare notification.
    		if (downloadNotification.contentView != null) {
    			
    			downloadNotification.contentView.setViewVisibility(R.id.download_percent_tv, View.GONE);
    			downloadNotification.contentView.setViewVisibility(R.id.current_download_size, View.GONE);
    			downloadNotification.contentView.setViewVisibility(R.id.pie, View.GONE);
    			downloadNotification.contentView.setViewVisibility(R.id.total_size, View.GONE);
    			downloadNotification.contentView.setViewVisibility(R.id.progressbar_layout, View.GONE);
    			downloadNotification.contentView.setViewVisibility(R.id.notifycation_download_error_tv, View.VISIBLE);
    		}
    		notificationManager.notify(200, downloadNotification);
    	}
    }
    
    /**
     * Runs for every code 7 message, from the resumed byte count, from each ProgressListener tick
     * and from the 0 sent on restart.
     */
    private void updateDownloadProgress(Message msg) {
    	//接收apk下载进度,并更新progress
    	int size = msg.getData().getInt("size");
    	LogUtil.info("currentDownloadSize="+size);
    	if(downloadSizeText!=null){
    		downloadSizeText.setText(formatSize(size));
    	}
    	if(progressBar!=null){
    		LogUtil.info("set DownloadPro:fileSize="+fileSize);
    		progressBar.setMax(fileSize);
    		progressBar.setProgress(size);
    	}
    	// Computed in float, then truncated: 512000 of 2048000 bytes gives 25%.
    	int percent=(int) ( (float)size / (float)fileSize *100);
    	if(percentText!=null)
    		percentText.setText(percent+"%");
    	
    	if(isOptional()){
    		updateNotification(size, percent);
    	}
    	
    	// A forced download installs here when the bar reaches fileSize. An optional download has
    	// no bar in this run unless an earlier forced download inflated one, so it completes
    	// through the notification in updateNotification instead.
    	if (progressBar != null && progressBar.getProgress() == progressBar.getMax()) {
    		//下载完成后隐藏进度界面并安装
	        hideView(downloadView);
	        installApk();
	    }
    }
    
    /**
     * Rebuilds the path from apkFileName rather than using apkFile, so both must match the name
     * set by checkApkFileExists.
     */
    private void installApk() {
	    cancelDownloadNotification();
	    File apkfile = new File(FileManager.getSDCardPath() + File.separator + "CXDM" + File.separator,apkFileName);
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    intent.setDataAndType(Uri.fromFile(apkfile),
	    "application/vnd.android.package-archive");
	    context.startActivity(intent);
	    // For a forced update the prompt is shown again after 1000 ms if it is not visible, so the
	    // user returns to the upgrade dialog after leaving the installer.
	    if(!isOptional()){
	    	handler.postDelayed(new Runnable() {
	    		
	    		@Override
	    		public void run() {
	    			LogUtil.info("checkUpgradeViewAndUpgradeRemmindView.isShown()="+upgradeDialogView.isShown());
	    			if(!upgradeDialogView.isShown()){
	    				showView(upgradeDialogView);
	    			}
	    		}
	    	}, 1000);
	    }
	}
    
    /**
     * Also registers the current downloader with ApkDownloadManager on every tick, so that manager
     * always holds the active one.
     */
    private void updateNotification(int size, int percent) {
    	ApkDownloadManager.getInstance().setDownloader(downloader);
		if(downloadNotification!=null){
			
			// A new RemoteViews is built on each tick rather than updating the old one, and any
			// error state set by showDownloadError is cleared.
			downloadNotification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_download_lay);
			
			downloadNotification.contentView.setTextViewText(R.id.title,context.getString(R.string.caixiang_download_title) );
			downloadNotification.contentView.setViewVisibility(R.id.progressbar_layout, View.VISIBLE);
			downloadNotification.contentView.setProgressBar(R.id.my_progressbar, 100, percent,false);
			downloadNotification.contentView.setTextViewText(R.id.download_percent_tv, percent+"%");
			downloadNotification.contentView.setTextViewText(R.id.current_download_size, "("+ formatSize(size));
			downloadNotification.contentView.setTextViewText(R.id.total_size, formatSize(fileSize)+")");
			downloadNotification.contentView.setViewVisibility(R.id.notifycation_download_error_tv, View.GONE);
		}
		notificationManager.notify(200, downloadNotification);

		// 如果下载完成，就通知安装
		if (size == fileSize) {
			// The completion branch runs only when the reported byte count equals fileSize
			// exactly; partial counts only refresh the progress notification.
			LogUtil.info("\u4e0b\u8f7dapk\u6210\u529f,\u663e\u793a\u70b9\u51fb\u901a\u77e5\u680f\u5b89\u88c5\u4fe1\u606f");
			
			// The ongoing progress entry (200) is removed, and a separate auto-cancelling entry
			// (201) opens the installer when tapped.
			cancelDownloadNotification();

			CharSequence tickerText = context.getString(R.string.my_window_manage_download_success);
			long when = System.currentTimeMillis();
			
			

			completeNotification = new Notification( R.drawable.ic_status_download, tickerText, when);
			completeNotification.contentView = new RemoteViews(context.getPackageName(), R.layout.upgrade_notification_download_complete_layout);
			completeNotification.flags = Notification.FLAG_AUTO_CANCEL;

			Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
			
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.setDataAndType(Uri.fromFile(new File(FileManager.getSDCardPath() + File.separator + "CXDM" + File.separator, apkFileName)), "application/vnd.android.package-archive");

			// The request code offsets +1 and +7 on the hash keep this PendingIntent apart from
			// the one for the download notification, so FLAG_UPDATE_CURRENT does not overwrite the
			// other.
			PendingIntent contentIntent = PendingIntent.getActivity(context,this.hashCode()+7, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			completeNotification.contentIntent = contentIntent;

			notificationManager.notify(201, completeNotification);

			}
	}
    

    /**
     * Called from initWindow on each getInstance, so the download notification object is recreated
     * and loses any contentView set earlier.
     */
    private void initNotification(){
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        CharSequence tickerText = context.getString(R.string.caixiang_download_ticker);
        long when = System.currentTimeMillis();

        downloadNotification = new Notification(R.drawable.ic_status_download, tickerText,when);
        
        // Ongoing and no-clear, so the user cannot swipe away the progress entry; it is removed
        // only through cancel(200).
        downloadNotification.flags=Notification.FLAG_ONGOING_EVENT|Notification.FLAG_NO_CLEAR;

        Intent notificationIntent = new Intent(context, AppStartActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Tapping the progress entry brings the app's launcher task to the front instead of
        // opening the installer.
        PendingIntent contentIntent = PendingIntent.getActivity(context,this.hashCode()+1, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        downloadNotification.contentIntent = contentIntent;

    }
    
    /**
     * Inflated afresh for each forced download and attached immediately; the error and retry
     * layouts are kept in fields for showDownloadError.
     */
    private void initDownloadView() {
    	downloadView=LayoutInflater.from(context).inflate(R.layout.update_download_layout, null);
    	errorLayout = (RelativeLayout) downloadView.findViewById(R.id.relativeLayout1);
		retryLayout = (RelativeLayout) downloadView.findViewById(R.id.relativeLayout2);
		progressBar = (ProgressBar)downloadView.findViewById(R.id.update_download_progress);
        downloadSizeText = (TextView)downloadView.findViewById(R.id.current_download_size);
        forceCancelButton = (Button)downloadView.findViewById(R.id.force_download_cancel);
        // This max is temporary; updateDownloadProgress resets it to fileSize on the first tick.
        progressBar.setMax(100);
        percentText=(TextView)downloadView.findViewById(R.id.update_download_position);
        errorButton = (Button)downloadView.findViewById(R.id.update_error_button);
        errorButton.setOnClickListener(clickListener);
        forceCancelButton.setOnClickListener(clickListener);
        showView(downloadView);
    }
    
    /**
     * Closes the dialog and resets it to the checking panel so the next check starts from the
     * spinner.
     */
    private void showNetworkError(){
    	notifyStopListener();
    	hideView(upgradeDialogView);
    	checkingView.setVisibility(View.VISIBLE);
    	newVersionView.setVisibility(View.GONE);
       	AppSettings.showError(context.getString(R.string.my_window_manage_network_failure_please_check));
    }
    
    private void notifyStopListener() {
		if (stopListener != null) {
			
			stopListener.onStopped();
		}
	}

    /**
     * Same reset as showNetworkError, but the "latest version" message appears only for manual
     * checks, so automatic checks stay silent.
     */
    private void showLatestVersion(){
    	notifyStopListener();
    	hideView(upgradeDialogView);
    	checkingView.setVisibility(View.VISIBLE);
    	newVersionView.setVisibility(View.GONE);
       	if(manualCheck){
       		
    		AppSettings.showError(context.getString(R.string.my_window_manage_is_the_latest));
       	}
    }
    
    /**
     * Shared test behind every optional-or-forced branch; onBackPressed repeats the same test
     * inline.
     */
    private boolean isOptional(){
    	return optional != null && optional.equals("true");
    }
    
    /**
     * Sets up the buttons for the update type: optional shows "ignore" and, for automatic checks
     * only, a skip button; forced shows "quit" and hides skip and its divider.
     */
    private void showUpgradeView(){
    	notifyStopListener();
    	
    	if(isOptional()){
    		cancelButton.setText(R.string.ignore_upgrade_btn);
    		
    		//手动更新没有跳过更新
    		if (manualCheck) {
    			skipButton.setVisibility(View.GONE);
    		} else {
    			skipButton.setVisibility(View.VISIBLE);
    		}
    		skipDivider.setVisibility(View.VISIBLE);
    	}else{
    		cancelButton.setText(R.string.quit_force_btn);
    		skipButton.setVisibility(View.GONE);
    		skipDivider.setVisibility(View.GONE);
    	}
    	// The checked showView keeps the dialog from being added to the window twice when a check
    	// repeats while it is showing.
    	if(!upgradeDialogView.isShown()){
    		showView(upgradeDialogView);
    	}
    	checkingView.setVisibility(View.GONE);
    	newVersionView.setVisibility(View.VISIBLE);
    	// The name label shows the server's package name field, and the size shown is the probed
    	// length formatted by formatSize.
    	versionNameText.setText(packageName);
    	sizeText.setText(formatSize(fileSize));
    	if(description!=null && !description.equals(""))
    		descriptionText.setText(Html.fromHtml(description));
    }
    

	/**
	 * Returns true when an overlay consumed the key. The dialog is checked before the download
	 * view, and a forced dialog consumes back without doing anything.
	 */
	public boolean onBackPressed() {
    	boolean isBackProcessed = true;
    	
    	if(upgradeDialogView!=null&&upgradeDialogView.isShown()){
			if(optional!=null&&optional.equals("true")){
				LogUtil.info("\u5f53\u524d\u5904\u5728\u5347\u7ea7\u63d0\u793a\u6846\u754c\u9762,\u53ef\u9009\u5347\u7ea7\u4e0b\uff0c\u53d6\u6d88\u5347\u7ea7\u63d0\u793a\u6846\u754c\u9762\u663e\u793a");
				AppSettings.setShowUpdate(false);
				hideView(upgradeDialogView);
			}else{
				LogUtil.info("\u5f53\u524d\u5904\u5728\u5347\u7ea7\u63d0\u793a\u6846\u754c\u9762,\u5f3a\u5236\u5347\u7ea7\u6309\u4e0bback\u952e\u4e0d\u505a\u4efb\u4f55\u64cd\u4f5c");
			}
		}else if(downloadView!=null&&downloadView.isShown()){
			// Optional: the download is cancelled outright and the show-update setting is cleared.
			if(optional!=null&&optional.equals("true")){
				LogUtil.info("\u5f53\u524d\u5904\u5728\u8fdb\u5ea6\u4e0b\u8f7d\u754c\u9762\u6216\u8005\u4e0b\u8f7d\u5931\u8d25\u754c\u9762,\u53ef\u9009\u5347\u7ea7\u4e0b\uff0c\u53d6\u6d88\u8fdb\u5ea6\u4e0b\u8f7d\u754c\u9762\u663e\u793a");
				AppSettings.setShowUpdate(false);
				hideView(downloadView);
				if(downloader!=null) {
					downloader.cancel();
				}
			}else{
				// Forced: the download stops and the dialog returns with the new-version panel
				// visible, so the user can only start again or quit.
				LogUtil.info("\u5f53\u524d\u5904\u5728\u8fdb\u5ea6\u4e0b\u8f7d\u754c\u9762\u6216\u8005\u4e0b\u8f7d\u5931\u8d25\u754c\u9762,\u5f3a\u5236\u5347\u7ea7\u4e0b\uff0c\u53d6\u6d88\u8fdb\u5ea6\u4e0b\u8f7d\u754c\u9762\u663e\u793a,\u91cd\u65b0\u663e\u793a\u63d0\u793a\u66f4\u65b0\u754c\u9762");
				hideView(downloadView);
				if(downloader!=null) {
					downloader.cancel();
				}
				if(downloader!=null){
					LogUtil.info("loader.getExit()="+downloader.isCancelled());
				}else{
					LogUtil.info("loader==null");
				}
		    	checkingView.setVisibility(View.GONE);
		    	newVersionView.setVisibility(View.VISIBLE);
		    	showView(upgradeDialogView);
			}
		}else{
			isBackProcessed = false;
		}
    	return isBackProcessed;
	}
    
    /**
     * Thresholds are inclusive: 1024 gives "1024B", 1536 gives "1K" from integer division, and
     * 3145728 gives "3.00MB".
     */
    private String formatSize(long sourceSize){
    	String target=null;
    	if(sourceSize<=1024){
    		target=sourceSize+"B";
    	}else if(sourceSize<=1024*1024){
    		target=(sourceSize/1024)+"K";
    	}else{
    		DecimalFormat format=new DecimalFormat("0.00");
    		target=format.format(sourceSize/1024.0/1024.0)+"MB";
    	}
    	return target;
    }
	
	/**
	 * Posted by checkUpdate 100 ms after inflating, so progressAnimation belongs to the newest
	 * dialog.
	 */
	private Runnable animationStarter=new Runnable() {
		@Override
		public void run() {
			progressAnimation.start();
		}
	};
	
	/**
	 * isShown guards against adding an attached view again; an exception from addView is caught
	 * and ignored, leaving the view unshown.
	 */
	public void showView(View v)
	{	
		if(windowManager!=null&&v!=null)
		{
			if(layoutParams!=null&&!v.isShown())
			{
				try{
					windowManager.addView(v, layoutParams);
				}catch(Exception e){
					
				}
			}
		}
	}
	
	/**
	 * Only removes a view that is currently shown; one that is attached but not visible is left in
	 * the window.
	 */
	public void hideView(View v)
	{
		if(windowManager!=null&&v!=null)
			{
				if(v.isShown())
				{
					windowManager.removeView(v);
				}
			}
	}

	
	/**
	 * synchronized covers only starting the thread; the download itself runs on the new thread,
	 * which writes the downloader field read by onBackPressed and updateNotification.
	 */
	private synchronized void startDownload(final String url, final String fileName, final File saveDir) {
	    new Thread(new Runnable() {

	        @Override
	        public void run() {
	            try {
	                LogUtil.info(".....3...");
	                // Segment count, segment size and total all come from probeFileSize, so that
	                // probe must have succeeded in this session.
	                downloader = new ApkDownloader(context, url, saveDir,fileName);
	                downloader.setRestartListener(UpgradeManager.this);
	                downloader.setThreadCount(segmentCount);
	                downloader.setBlockSize(segmentSize);
	                downloader.setTotalSize(fileSize);
	                ((ApkDownloader)downloader).setVersion(latestVersion);
	                // Resume rule: an existing file with saved per-segment progress for this url
	                // and version resumes; an existing file without records is deleted; no file
	                // means old records are cleared.
	                if(checkApkFileExists())
		            {
		                HashMap<Integer, Integer> downloadProgress=ApkDownloadManager.getInstance().getDownloadProgress(url,latestVersion);
		                if(downloadProgress!=null&&downloadProgress.size()>0)
		                {
		                    downloader.setProgressMap(downloadProgress);
		                    // The saved byte counts are summed: segments {0:1000, 1:2500} give
		                    // 3500, which is passed to the downloader and shown straight away as
		                    // progress.
		                    int alreadyDownloadSize=0;
		                    Set<Integer> allKeys=downloadProgress.keySet();
		                    if(allKeys!=null&&allKeys.size()>0)
		                    {
		                        for(int key:allKeys)
		                        {
		                        	alreadyDownloadSize+=downloadProgress.get(key);
		                        }
		                    }
		                    LogUtil.info("alreadyDownloadSize="+alreadyDownloadSize);
		                    downloader.setDownloaded(alreadyDownloadSize);
		                    sendProgress(alreadyDownloadSize);
		                }else{
		                    // The file exists but no progress is saved, so its content cannot be
		                    // trusted and the download starts from zero.
		                    if(apkFile!=null&&apkFile.exists()){
		                        apkFile.delete();
		                    }
		                }
		            }else{
		                ApkDownloadManager.getInstance().clearDownloadRecords();
		            }

	                // Both listeners post to the handler instead of touching views here, since
	                // they run on download threads.
	                downloader.download(new ProgressListener() {

	                    @Override
	                    public void onProgress(int currentProgress) {
	                        sendProgress(currentProgress);
	                    }
	                },new NetworkListener() {
	                    
	                    @Override
	                    public void onNetworkLost() {
	                        // Loss of network and any exception in setup or download both end as
	                        // message 10, the error view or notification.
	                        Message msg = new Message();
	                        msg.what = 10;
	                        handler.sendMessage(msg);
	                    }
	                });
	            } catch (Exception e) {
	                Message msg = new Message();
	                msg.what = 10;
	                handler.sendMessage(msg);
	            }
	    }
	    }).start();
	}

	/**
	 * Builds a code 7 message whose bundle carries the downloaded byte count under "size", read by
	 * updateDownloadProgress.
	 */
	private void sendProgress(int currentProgress) {
	    Message msg = new Message();
	    msg.what = 7;
	    msg.getData().putInt("size", currentProgress);
	    handler.sendMessage(msg); 
	}

	/**
	 * Opens a GET to learn the content length and recurses on 301 or 302 to the Location header;
	 * any other non-success code, a missing Location or a non-positive length throws, which
	 * checkUpdate turns into message 4.
	 */
	private void probeFileSize(String address) throws Exception {
		URL apkUrl=null;
		HttpURLConnection conn=null;
			apkUrl = new URL(address);
			conn = (HttpURLConnection) apkUrl.openConnection();
		
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept","image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			conn.setRequestProperty("Accept-Language", "zh-CN");
			conn.setRequestProperty("Referer", address);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("User-Agent","Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.connect();
			int responseCode = conn.getResponseCode();
	        if(responseCode==HttpURLConnection.HTTP_MOVED_PERM||responseCode==HttpURLConnection.HTTP_MOVED_TEMP)
	        {
	            //重定向地址在响应头中
	            String location=conn.getHeaderField("Location");
	            if(location==null||TextUtils.isEmpty(location))
	            {
	            	throw new RuntimeException("server no response ");
	            }else{
	                probeFileSize(location);
	            }
	        }else if(responseCode == HttpURLConnection.HTTP_PARTIAL||responseCode==HttpURLConnection.HTTP_OK){
				// Only the headers are used; getContentLength gives -1 when the length is unknown,
				// which the check below rejects.
				fileSize = conn.getContentLength();
		       //根据响应获取文件大小
				LogUtil.info("getApkSize fileSize="+fileSize);
				if (fileSize<=0) 
				{
					throw new RuntimeException("Unkown file size ");
				}
				
				// Splits the file into 2621440-byte segments, rounding up: 6000000 bytes gives 2
				// full segments plus a remainder, so 3.
				segmentCount = fileSize/2621440 + (fileSize%2621440 == 0? 0 : 1);
				// Segment size is the length divided by the count, rounded up so the segments
				// cover the whole file: 6000000 / 3 is exactly 2000000, while 5000001 / 2 gives
				// 2500001.
				segmentSize = fileSize%segmentCount == 0? fileSize/segmentCount: fileSize/segmentCount+1;
			}else{
				throw new RuntimeException("server no response ");
			} 

		} 

	    /**
	     * Left empty; this class does nothing with the reply to the posted choice.
	     */
	    @Override
	    public void postUpdateChoiceResponse(JSONObject response) {
	        
	    }

	    /**
	     * Called by the downloader when it restarts: saved progress is dropped, the display is
	     * reset to 0 and doUpgrade runs again on the calling thread, which first gets a Looper.
	     */
	    @Override
	    public void onRestart() {
	    	ApkDownloadManager.getInstance().clearDownloadRecords();
	        Looper.prepare();

	        sendProgress(0);

	        doUpgrade();
	    }
	    
	    /**
	     * Signals that a check has finished with a prompt, an error or a "latest version" result.
	     */
	    public interface UpgradeStopListener{
	    	public void onStopped();
	    }

		/**
		 * Kept on the shared instance, so a listener stays registered across getInstance calls
		 * until it is replaced.
		 */
		public void setStopListener(UpgradeStopListener stopListener) {
			this.stopListener = stopListener;
		}
}
