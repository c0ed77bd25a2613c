/*
 * Runs a profile-editing screen with gender choices, an avatar grid picker, nickname and signature
 * fields, back and confirm buttons, and a loading panel. onCreate binds the views, gives them
 * their listeners, shows the loading panel and starts a worker thread that runs ProfileLoadTask.
 * loadProfile reads the stored avatar id and then asks adminBiz for the server profile. On success
 * it keeps the nickname, signature and gender and caches them in AppConfig; on a null or failed
 * result it falls back to loadLocalProfile. Both paths report progress only by sending
 * ManagePersonSettingActivity message codes to handler. Fields such as nickname, signature, gender
 * and avatarIndex are written on the worker thread before the matching message is sent.
 */
package com.melvenia.polychrome.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.melvenia.control.bean.UserProfile;
import com.melvenia.polychrome.biz.defaultImpl.CaiXiangAdminBiz;
import com.melvenia.polychrome.common.widget.TouxiangGridView;
import com.melvenia.util.AppConfig;
import com.melvenia.util.AvatarRes;
import com.melvenia.util.ApiResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageSettingActivity extends Activity {
	/**
	 * These three rows are the gender choices, and each click goes to its own ManageClickListener.
	 */
	RelativeLayout maleLayout;
	RelativeLayout femaleLayout;
	RelativeLayout unGenderLayout;
	TouxiangGridView avatarGridView;
	RelativeLayout avatarLayout;
	ImageView avatarView;  //头像;
	ImageView avatarCloseView;
	ImageView maleImage;
	ImageView femaleImage;
	ImageView unGenderImage;
	ImageView backView;
	Button confirmButton;
	EditText nicknameEdit;
	EditText signatureEdit;
	/**
	 * This is a string code. updateGenderViews shows "0" as male, "1" as female, and any other
	 * value (including null) as unknown; loadProfile turns a null server value into "2".
	 */
	String gender;
	
	LinearLayout progressLayout;
	/**
	 * loadProfile sets this equal to avatarIndex, so both hold the same avatar id until something
	 * changes one of them.
	 */
	int currentAvatar = 0;
	ImageView loadingImage = null;  //等待动画;
	TextView loadingText = null;   //等待文字;
	AnimationDrawable loadingAnimation = null;  //loading动画;
	
	/**
	 * The handler is built when the activity object is created, so it already exists when onCreate
	 * starts the worker thread that sends messages to it.
	 */
	ProfileHandler handler = new ProfileHandler(this);
	/**
	 * This holds a HideProgressTask instance; showLoading posts it 100 ms after making the panel
	 * visible.
	 */
	Runnable showLoadingTask = new HideProgressTask(this);
	
	//后台业务对象;
	CaiXiangAdminBiz adminBiz;
	
	//昵称;
	String nickname;
	//个性签名;
	String signature;
	
	/**
	 * This is the avatar id read from AppConfig by loadProfile.
	 */
	int avatarIndex;
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView adds content, or Android throws;
        // that is why this call comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.manage_setting_layout);
       
        // The business object must exist before the worker thread starts at the end of onCreate,
        // because loadProfile calls selectProfile on it.
        adminBiz = new CaiXiangAdminBiz();
        //性别;
        maleLayout = (RelativeLayout)findViewById(R.id.setting_male);
        femaleLayout = (RelativeLayout)findViewById(R.id.setting_female);
        unGenderLayout = (RelativeLayout)findViewById(R.id.setting_ungender);
        maleImage = (ImageView)findViewById(R.id.setting_male_img);
        femaleImage = (ImageView)findViewById(R.id.setting_female_img);
        unGenderImage = (ImageView)findViewById(R.id.setting_un_img);
        
        //头像;
        avatarView = (ImageView)findViewById(R.id.manage_setting_avatar);
        avatarLayout=(RelativeLayout) findViewById(R.id.avatar_relative_layout);
        avatarCloseView = (ImageView)findViewById(R.id.avatar_close_id);
        avatarGridView = (TouxiangGridView)findViewById(R.id.gridview);
        
        //返回;
        backView = (ImageView)findViewById(R.id.manage_setting_back_id);
        
        //确认
        confirmButton = (Button)findViewById(R.id.manage_setting_confirm_id);
        
        //昵称和个性签名;
        nicknameEdit = (EditText)findViewById(R.id.manage_setting_nickname_edittext);
        signatureEdit = (EditText)findViewById(R.id.manage_setting_signature_edittext);
        
     // loading效果
        progressLayout = (LinearLayout) findViewById(R.id.polychrome_progress_bar_layout);
    	loadingImage = (ImageView) findViewById(R.id.loading_imageview);
    	loadingText = (TextView) findViewById(R.id.loading_textview);
	    // The cast requires loading_imageview to have an AnimationDrawable background in the
	    // layout; any other drawable type throws ClassCastException here.
	    loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        
        // One map is built per entry of AvatarRes.avatarIds, so grid position i stands for
        // avatarIds[i]. For example, i = 3 stores that id under "ItemImage" and the label "NO.3"
        // under "ItemText".
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for(int i=0;i<AvatarRes.avatarIds.length; i++){
        	Map<String, Object> map = new HashMap<String, Object>();
        	map.put("ItemImage", AvatarRes.avatarIds[i]);//添加图像资源的ID
        	map.put("ItemText", "NO."+String.valueOf(i));//按序号做ItemText
        	data.add(map);
        }
        // Only "ItemImage" is bound, to R.id.ItemImage, so the "ItemText" label is never shown.
        // SimpleAdapter shows an integer value in an ImageView as a resource id.
        SimpleAdapter saImageItems = new SimpleAdapter(this, 
                data,//数据来源 
                R.layout.night_item,//night_item的XML实现 
                
                //动态数组与ImageItem对应的子项  
                new String[] {"ItemImage"}, 
                
                //night_item.xml文件中的ImageView ID  
                new int[] {R.id.ItemImage}
        );
        
      //添加Item到网格中
        avatarGridView.setAdapter(saImageItems);
        
        //头像选择监听器
        avatarGridView.setOnItemClickListener(new AvatarItemClickListener(ManageSettingActivity.this));
        //监听选择项目
        maleLayout.setOnClickListener(new ManageClickListener(ManageSettingActivity.this));
        // Each view gets its own ManageClickListener, but all of them are built with the same
        // activity.
        femaleLayout.setOnClickListener(new ManageClickListener(ManageSettingActivity.this));
        unGenderLayout.setOnClickListener(new ManageClickListener(ManageSettingActivity.this));
        avatarView.setOnClickListener(new ManageClickListener(ManageSettingActivity.this));
        avatarCloseView.setOnClickListener(new ManageClickListener(ManageSettingActivity.this));
        //返回
        backView.setOnClickListener(new ManageClickListener(ManageSettingActivity.this));
        //确认并提交
        confirmButton.setOnClickListener(new ManageClickListener(ManageSettingActivity.this));
       //监听签名长度;
        signatureEdit.addTextChangedListener(new SignatureWatcher(this));
        //空白地方关闭头像选择界面;
        avatarLayout.setOnClickListener(new ManageClickListener(ManageSettingActivity.this));
       
       //显示loading效果;
       showLoading();
       //初始化个人数据;
       (new Thread(new ProfileLoadTask(ManageSettingActivity.this))).start();
    }
    /** 读取个人资料,失败时加载本地配置信息 */
    static void loadProfile(ManageSettingActivity activity) {
    	// This runs on the worker thread started in onCreate. Both avatar fields are taken from the
    	// stored avatar id before the server call, so they hold a value even if that call fails.
    	activity.avatarIndex = AppConfig.getAvatarId();
    	// The avatar is copied before the network call, so both fields stay valid whatever the
    	// server returns.
    	activity.currentAvatar = activity.avatarIndex;
    	// The avatar message is sent before selectProfile, so the avatar can update while the
    	// profile request is still running.
    	activity.handler.sendEmptyMessage(ManagePersonSettingActivity.PROFILE_AVATAR);
    	// This is a blocking server call made on the worker thread; it may return null.
    	ApiResult<UserProfile> result = activity.adminBiz.selectProfile();
    	// A null result and a non-success result both fall back to local data. A success whose
    	// data is null sends no message and leaves the fields unchanged.
    	if(null != result) {
    		if(result.isSuccess()) {
    			UserProfile profile = result.getData();
    			if(null != profile) {
    				activity.nickname = profile.getNickname();
    				activity.signature = profile.getWhatsup();
    				activity.gender = profile.getGender();
    				// Example: a profile with no gender gets "2", which updateGenderViews shows as
    				// unknown.
    				if(null == activity.gender) {
    					activity.gender = "2";
    				}
    				// PROFILE_LOADED is sent before the AppConfig writes, so AppConfig may still
    				// hold the older values when the handler reacts.
    				activity.handler.sendEmptyMessage(ManagePersonSettingActivity.PROFILE_LOADED);
    				AppConfig.setNickname(activity.nickname);
    				AppConfig.setSignature(activity.signature);
    				AppConfig.setGender(activity.gender);
    			}
    		} else {
    			activity.loadLocalProfile();
    		}
    	} else {
    		activity.loadLocalProfile();
    	}
    }
    /** 加载本地配置信息 */
    final void loadLocalProfile() {
    	//内设昵称;
    	this.nickname = AppConfig.getNickname();
    	// The nickname and signature messages are sent only for non-null stored values. The gender
    	// message is always sent, since updateGenderViews copes with null.
    	if(null != this.nickname) {
    		this.handler.sendEmptyMessage(ManagePersonSettingActivity.PROFILE_NICKNAME);
    	}
    	//个性签名;
    	this.signature = AppConfig.getSignature();
    	if(null != this.signature) {
    		this.handler.sendEmptyMessage(ManagePersonSettingActivity.PROFILE_SIGN);
    	}
    	//性别;
    	this.gender = AppConfig.getGender();
    	this.handler.sendEmptyMessage(ManagePersonSettingActivity.PROFILE_GENDER);
    }
    /** 按性别("0"男,"1"女,其他未知)显示选中状态 */
    static void updateGenderViews(ManageSettingActivity activity, String gender) {
    	// Testing for null before equals lets a missing gender fall through to the unknown branch
    	// instead of throwing.
    	if(gender != null && gender.equals("0")) {
    		activity.maleImage.setBackgroundResource(R.drawable.manage_setting_gender_male_sel);
    		activity.femaleImage.setBackgroundResource(R.drawable.manage_setting_gender_female);
    		activity.unGenderImage.setBackgroundResource(R.drawable.manage_gender_unknown);
    	} else if(gender != null && gender.equals("1")) {
    		activity.maleImage.setBackgroundResource(R.drawable.manage_setting_gender_male);
    		activity.femaleImage.setBackgroundResource(R.drawable.manage_setting_gender_female_sel);
    		activity.unGenderImage.setBackgroundResource(R.drawable.manage_gender_unknown);
    	} else {
    		activity.maleImage.setBackgroundResource(R.drawable.manage_setting_gender_male);
    		activity.femaleImage.setBackgroundResource(R.drawable.manage_setting_gender_female);
    		activity.unGenderImage.setBackgroundResource(R.drawable.manage_gender_unknown_sel);
    	}
    }
    /** 后台提交个人资料 */
    static void startSubmitTask(ManageSettingActivity activity) {
    	(new Thread(new SubmitProfileTask(activity))).start();
    }
    /** 显示loading效果 */
    final void showLoading() {
    	// The panel is shown at once, and showLoadingTask is posted to the handler to run 100 ms
    	// later.
    	this.progressLayout.setVisibility(LinearLayout.VISIBLE);
    	// The 100 ms delay lets the panel appear before showLoadingTask runs on the handler.
    	this.handler.postDelayed(this.showLoadingTask, 100);
    }
    /** 隐藏loading效果 */
    static void hideLoading(ManageSettingActivity activity) {
    	activity.progressLayout.setVisibility(LinearLayout.GONE);
    	// The animation is stopped only when it exists and is running, so hideLoading can be
    	// called whether or not it was started.
    	if(activity.loadingAnimation != null && activity.loadingAnimation.isRunning()) {
    		activity.loadingAnimation.stop();
    	}
    }
}
