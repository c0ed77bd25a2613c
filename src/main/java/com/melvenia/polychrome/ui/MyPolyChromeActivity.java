/*
 * Shows the user's home page: avatar, nickname and signature from AppConfig, DIY, favorites,
 * library and current-item counts, a today-recommendation gallery with a reload button, and a
 * loading panel. onCreate binds the views, attaches one shared click listener and starts an
 * InitDataTask thread. onResume repaints the header from AppConfig on every return and starts a
 * RefreshProfileTask thread. The static helpers start more worker threads (RecommendLoadTask,
 * CountLoadTask) and post loading tasks to mainHandler. startLogin opens the login screen with
 * request code 263, and a successful result then opens ManageSettingActivity.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangMySettingBiz;
import com.melvenia.polychrome.common.widget.FillGallery;
import com.melvenia.polychrome.ui.adapter.TodayGalleryAdapter;
import com.melvenia.util.AppConfig;
import com.melvenia.util.AvatarRes;

import java.util.ArrayList;
import java.util.Map;

public class MyPolyChromeActivity extends BaseActivity {
	
	private LinearLayout personInfoLayout;  //个人信息界面;
	private TextView personNameText;
	private TextView personIntroText;
	private Button reloadButton;
	private LinearLayout libraryLayout;
	private LinearLayout favoritesLayout;
	private LinearLayout diyLayout;
	private LinearLayout currentLayout;
	private ImageView headImage;  //头像;
	FillGallery todayGallery;
	TodayGalleryAdapter galleryAdapter;  //适配器;
	
	TextView diyAccountText;  //DIY;
	TextView favoritesAccountText; //收藏;
	TextView libraryAccountText; //占库;
	TextView currentAccountText; //当前彩信;
	
	int galleryPosition = 0;
	int galleryCount = 0;
	int pendingIndex = 0;
	int pendingCount = 0;
	
	//loading bar
	LinearLayout progressLayout;
	//今日推荐loading失败页面
	LinearLayout todayLoadingFailLayout;
	//今日推荐集合;
	ArrayList<CRSProfile> todayRecommendList = null;
	//业务接口对象;
	CaiXiangMySettingBiz settingBiz = null;
	
	//loadingImage
	ImageView loadingImage = null;  //等待动画;
	AnimationDrawable loadingAnimation = null;  //loading动画;
	//今日推荐是否已加载;
	boolean isLoaded = true;
	//是否需要更新个人基本资料;
	Boolean needRefresh = true;


	/**
	 * showLoading posts this task 100 ms after showing the panel, while postDelayedHide posts
	 * delayedHideTask 1000 ms after its call.
	 */
	Runnable showLoadingTask = new ShowLoadingTask(this);
	Runnable delayedHideTask = new DelayedHideTask(this);
	
	//图片Item;
    AdapterView.OnItemClickListener galleryItemClickListener = new TodayItemClickListener(this);
    AdapterView.OnItemSelectedListener gallerySelectListener = new TodayItemSelectedListener(this);
    
	/**
	 * mainHandler is built with the activity, so it exists before any helper posts to it.
	 */
	Handler mainHandler = new MainHandler(this);
	/**
	 * This single listener serves the five info tiles and the reload button, so it has to tell the
	 * clicked views apart itself.
	 */
	View.OnClickListener mainClickListener = new MainClickListener(this);
	

	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// The no-title feature has to be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mypolychrome_layout);
        
        settingBiz = new CaiXiangMySettingBiz();
        
        personIntroText = (TextView)this.findViewById(R.id.person_info_introd);
        personNameText = (TextView)this.findViewById(R.id.person_info_name);
        reloadButton = (Button)this.findViewById(R.id.today_reloading_btn);
        diyAccountText = (TextView)this.findViewById(R.id.mypolychrome_diy_account);
        favoritesAccountText = (TextView)this.findViewById(R.id.mypolychrome_favorites_account);
        libraryAccountText = (TextView)this.findViewById(R.id.mypolychrome_library_account);
        currentAccountText = (TextView)this.findViewById(R.id.mypolychrome_current_account);      
        
        //今日推荐的加载失败页面
        todayLoadingFailLayout = (LinearLayout) this.findViewById(R.id.today_loading_fail);
        
        headImage = (ImageView)this.findViewById(R.id.mypolychrome_head_imageview);
        libraryLayout = (LinearLayout)this.findViewById(R.id.mypolychrome_library_layout);
        favoritesLayout = (LinearLayout)this.findViewById(R.id.mypolychrome_favorites_layout);
        diyLayout = (LinearLayout)this.findViewById(R.id.mypolychrome_diy_layout);
        currentLayout = (LinearLayout)this.findViewById(R.id.mypolychrome_current_layout);
        personInfoLayout = (LinearLayout)this.findViewById(R.id.person_info_layout);
        
        libraryLayout.setOnClickListener(mainClickListener);
        favoritesLayout.setOnClickListener(mainClickListener);
        diyLayout.setOnClickListener(mainClickListener);
        currentLayout.setOnClickListener(mainClickListener);
        personInfoLayout.setOnClickListener(mainClickListener);

        todayGallery = (FillGallery)this.findViewById(R.id.today_recommend_gallery);
        reloadButton.setOnClickListener(mainClickListener);
        
        // loading bar
        progressLayout = (LinearLayout) this.findViewById(R.id.polychrome_progress_bar_layout);
		loadingImage = (ImageView)this.findViewById(R.id.loading_imageview);
	    // The loading_imageview background must be an AnimationDrawable for this cast to work.
	    loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        
        //非阻塞读取当期账号基本资料;
        (new Thread(new InitDataTask(MyPolyChromeActivity.this))).start();

    }
    @Override
    protected void onResume() {
    	super.onResume();
    	// Every resume marks the basic profile as needing a refresh.
    	needRefresh = true;

    	// Avatar ids below 1000 are looked up in AvatarRes's map by their decimal string, so id 5
    	// uses key "5"; ids of 1000 or more show the default avatar.
    	if(AppConfig.getAvatarId() < 1000){
    		Map<String,Integer> resDict = AvatarRes.getAvatarMap();
    		Integer resId = resDict.get(Integer.toString(AppConfig.getAvatarId()));
    		headImage.setBackgroundResource(resId);//设置头像; 
    	}
    	else{
    		headImage.setBackgroundResource(R.drawable.default_touxiang);//设置头像; 
    	}
    	
    	// A null or empty nickname sets empty text, which clears any name left from an earlier
    	// resume; the signature below follows the same rule.
    	if(AppConfig.getNickname() != null && !AppConfig.getNickname().equals("")){
    		personNameText.setText(AppConfig.getNickname());//设置昵称;
    	}
    	else{
    		personNameText.setText("");
    	}
    	if(AppConfig.getSignature() != null && !AppConfig.getSignature().equals("")){
    		personIntroText.setText(AppConfig.getSignature());//设置个性签名;
    	}
    	else{
    		personIntroText.setText("");
    	}
    	
    	//非阻塞读取当期账号基本资料;
        (new Thread(new RefreshProfileTask(MyPolyChromeActivity.this))).start();
    }
    //显示loading bar
    static void showLoading(MyPolyChromeActivity activity) {
    	activity.progressLayout.setVisibility(View.VISIBLE);
    	// The panel becomes visible at once, and showLoadingTask runs 100 ms later on mainHandler.
    	activity.mainHandler.postDelayed(activity.showLoadingTask, 100);
    }
    static void postDelayedHide(MyPolyChromeActivity activity) {
    	activity.mainHandler.postDelayed(activity.delayedHideTask, 1000);
    }
    static void loadRecommends(MyPolyChromeActivity activity) {
    	(new Thread(new RecommendLoadTask(activity))).start();
    }
    static void loadCounts(MyPolyChromeActivity activity) {
    	(new Thread(new CountLoadTask(activity))).start();
    }
    //打开登录界面;
    static void startLogin(MyPolyChromeActivity activity) {
    	Intent intent = new Intent();
    	intent.setClass(activity, LoginAndOpenActivity.class);
    	// The request code 263 is matched in onActivityResult.
    	activity.startActivityForResult(intent, 263);
    }
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only a login that returns RESULT_OK for request 263 continues to ManageSettingActivity;
    	// a cancelled login does nothing.
    	if(requestCode==263 && resultCode==RESULT_OK){
    		//更改个人信息界面;
    		 Intent intent = new Intent();
             intent.setClass(this, ManageSettingActivity.class);
             startActivity(intent);
    	}
    	
    }
  //点击menu键,广播跳转到设置标签
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		if(keyCode == KeyEvent.KEYCODE_MENU){
			// The menu key is turned into a broadcast whose "gototab" extra is "menuset".
			Intent intent = new Intent("com.ycx.recbroad");
        	intent.putExtra("gototab", "menuset");
        	sendBroadcast(intent);
		}
		// False is returned for every key, including menu, and super.onKeyDown is never called.
		return false;
	}
}
