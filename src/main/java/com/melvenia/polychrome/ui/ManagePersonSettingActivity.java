/*
 * Lets the user edit nickname, signature, gender and avatar. onCreate binds the views, fills the
 * avatar grid from AvatarUtil.avatarImages, attaches the listeners, shows the loading overlay and
 * starts ProfileFetchTask on a new thread. requestProfile reads the stored avatar index and then
 * asks ProfileService for the remote profile. On success it stores the profile in the nickname,
 * signature and gender fields and saves it through AppUtil; on failure it falls back to
 * loadLocalProfile. Neither path touches views: both report through profileHandler using the
 * PROFILE_* codes, while showGender maps a gender code onto the three gender images.
 */
package com.melvenia.polychrome.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.melvenia.control.bean.UserProfile;
import com.melvenia.polychrome.service.impl.ProfileService;
import com.melvenia.polychrome.util.AppUtil;
import com.melvenia.polychrome.util.AvatarUtil;
import com.melvenia.polychrome.util.ServiceResult;
import com.melvenia.polychrome.common.widget.TouxiangGridView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 管理个人设置界面
 */

public class ManagePersonSettingActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView; the framework rejects a window feature requested after
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manage_setting_layout);

		profileService = new ProfileService();
		
		maleLayout = (RelativeLayout)findViewById(R.id.setting_male);
		femaleLayout = (RelativeLayout)findViewById(R.id.setting_female);
		unknownGenderLayout = (RelativeLayout)findViewById(R.id.setting_ungender);
		maleImage = (ImageView)findViewById(R.id.setting_male_img);
		femaleImage = (ImageView)findViewById(R.id.setting_female_img);
		unknownGenderImage = (ImageView)findViewById(R.id.setting_un_img);
		avatarImage = (ImageView)findViewById(R.id.manage_setting_avatar);
		avatarLayout = (RelativeLayout)findViewById(R.id.avatar_relative_layout);
		avatarCloseImage = (ImageView)findViewById(R.id.avatar_close_id);
		
		avatarGridView = (TouxiangGridView)findViewById(R.id.gridview);
		
		backImage = (ImageView) findViewById(R.id.manage_setting_back_id);
		confirmButton = (Button) findViewById(R.id.manage_setting_confirm_id);
		nicknameEdit = (EditText) findViewById(R.id.manage_setting_nickname_edittext);
		signatureEdit = (EditText) findViewById(R.id.manage_setting_signature_edittext);

		progressLayout = (LinearLayout)findViewById(R.id.polychrome_progress_bar_layout);
		loadingImage = (ImageView)findViewById(R.id.loading_imageview);
		loadingText = (TextView)findViewById(R.id.loading_textview);
		// The cast assumes the loading image's background is an AnimationDrawable; any other
		// drawable type throws ClassCastException here.
		loadingAnimation = (AnimationDrawable)loadingImage.getBackground();
		
		//为GridView准备数据
		ArrayList<HashMap<String,Object>> list = new ArrayList<HashMap<String,Object>>();
		HashMap<String,Object> map;
		// One map per avatar resource in array order, so grid position i matches avatarImages[i];
		// the adapter below binds only the ItemImage key.
		for(int i = 0; i < AvatarUtil.avatarImages.length; i++)
		{
			map = new HashMap<String,Object>();
			map.put("ItemImage",AvatarUtil.avatarImages[i]);
			map.put("ItemText", "NO."+String.valueOf(i));
			list.add(map);
		}
		//为GridView准备Adapter
		SimpleAdapter adapter = new SimpleAdapter(ManagePersonSettingActivity.this,
				list, 
				R.layout.night_item,
				new String[] { "ItemImage" }, 
				new int[] { R.id.ItemImage });
		avatarGridView.setAdapter(adapter);
		
		avatarGridView.setOnItemClickListener(new AvatarItemClickListener(this));
		
		maleLayout.setOnClickListener(new SettingClickListener(this));
		femaleLayout.setOnClickListener(new SettingClickListener(this));
		unknownGenderLayout.setOnClickListener(new SettingClickListener(this));
		
		avatarImage.setOnClickListener(new SettingClickListener(this));
		avatarCloseImage.setOnClickListener(new SettingClickListener(this));
		backImage.setOnClickListener(new SettingClickListener(this));
		confirmButton.setOnClickListener(new SettingClickListener(this));
		
		signatureEdit.addTextChangedListener(new SignatureWatcher(this));
		avatarLayout.setOnClickListener(new SettingClickListener(this));
		
		nicknameEdit.addTextChangedListener(new NicknameWatcher(this));
		
		// The overlay is made visible before the fetch thread starts, so it is already up when the
		// first profile message can arrive.
		showLoading();
		new Thread(new ProfileFetchTask(this)).start();
	}
	
	/**
	 * Fills the profile fields and notifies profileHandler; it only assigns fields and sends
	 * messages and never touches a view. The avatar message goes out before the remote call, so it
	 * is sent whatever the fetch returns. A successful result that carries no profile sends no
	 * further message and saves nothing.
	 */
	static void requestProfile(ManagePersonSettingActivity activity){
		activity.avatarIndex = AppUtil.getAvatarIndex();
		activity.currentAvatar = activity.avatarIndex;
		activity.profileHandler.sendEmptyMessage(PROFILE_AVATAR);
		
		ServiceResult<UserProfile> result = activity.profileService.fetchProfile();
		if (result != null) {
			if (result.isSuccess()) {
				UserProfile profile = result.getData();
				if (profile != null) {
					activity.nickname = profile.getNickname();
					activity.signature = profile.getWhatsup();
					activity.gender = profile.getGender();
					// A missing gender becomes "2", which matches neither "0" nor "1" in
					// showGender and so renders as the unknown-gender choice.
					if (activity.gender == null) {
						activity.gender = "2";
					}
					// Sent only after all three fields are assigned, so the code handling it can
					// read them. The values are then written through AppUtil's save methods, whose
					// getters loadLocalProfile reads.
					activity.profileHandler.sendEmptyMessage(PROFILE_LOADED);
					AppUtil.saveNickname(activity.nickname);
					AppUtil.saveSignature(activity.signature);
					AppUtil.saveGender(activity.gender);
				}
			}else {
				//获取失败时使用本地保存的资料
				activity.loadLocalProfile();
			}
		}else {
			activity.loadLocalProfile();
		}
	}
	
	/**
	 * Offline fallback: the nickname and signature messages are sent only for non-null values, but
	 * PROFILE_GENDER is always sent. Here gender may stay null, unlike the remote path, which
	 * replaces null with "2".
	 */
	final void loadLocalProfile(){
		nickname = com.melvenia.polychrome.util.AppUtil.getNickname();
		if (nickname != null) {
			profileHandler.sendEmptyMessage(PROFILE_NICKNAME);
		}
		
		signature = com.melvenia.polychrome.util.AppUtil.getSignature();
		if (signature != null) {
			profileHandler.sendEmptyMessage(PROFILE_SIGN);
		}
		
		gender = com.melvenia.polychrome.util.AppUtil.getGender();
		profileHandler.sendEmptyMessage(PROFILE_GENDER);
	}
	
	/**
	 * Exactly one of the three images gets its selected drawable: "0" selects male, "1" selects
	 * female, and null or any other string, such as "2", selects unknown. It sets view
	 * backgrounds, so it must run on the UI thread.
	 */
	static void showGender(ManagePersonSettingActivity activity, String genderValue){
		if (genderValue != null && genderValue.equals("0")) {
			activity.maleImage.setBackgroundResource(R.drawable.manage_setting_gender_male_sel);
			activity.femaleImage.setBackgroundResource(R.drawable.manage_setting_gender_female);
			activity.unknownGenderImage.setBackgroundResource(R.drawable.manage_gender_unknown);
		}else if (genderValue != null && genderValue.equals("1")) {
			activity.maleImage.setBackgroundResource(R.drawable.manage_setting_gender_male);
			activity.femaleImage.setBackgroundResource(R.drawable.manage_setting_gender_female_sel);
			activity.unknownGenderImage.setBackgroundResource(R.drawable.manage_gender_unknown);
		}else {
			activity.maleImage.setBackgroundResource(R.drawable.manage_setting_gender_male);
			activity.femaleImage.setBackgroundResource(R.drawable.manage_setting_gender_female);
			activity.unknownGenderImage.setBackgroundResource(R.drawable.manage_gender_unknown_sel);
		}
	}
	
	/**
	 * Returns at once; each call starts its own new thread for the update.
	 */
	static void startProfileUpdate(ManagePersonSettingActivity activity){
		new Thread(new ProfileUpdateTask(activity)).start();
	}
	
	//ASCII字符按半个字计算，其余字符按一个字计算
	static long calculateLength(CharSequence sequence){
		// Characters 1 to 126 add 0.5 each, and everything else (NUL, DEL and any non-ASCII
		// character) adds 1. Math.round rounds halves up, so "ab" gives 1, "abc" gives 1.5 and
		// then 2, "中a" gives 2, and an empty sequence gives 0.
		double length = 0.0;
		for (int i = 0; i < sequence.length(); i++) {
			char charAt = sequence.charAt(i);
			if (charAt > '\0' && charAt < '\u007f') {
				length += 0.5;
			}else {
				length += 1.0;
			}
		}
		return Math.round(length);
	}
	
	/**
	 * Needs progressLayout to be bound already, which is why onCreate calls it only after its
	 * findViewById calls.
	 */
	final void showLoading(){
		progressLayout.setVisibility(View.VISIBLE);
		// The layout becomes visible at once; showLoadingRunnable runs 100 ms later on profileHandler.
		profileHandler.postDelayed(showLoadingRunnable, 100);
	}
	
	/**
	 * Counterpart of showLoading. The animation is stopped only when it exists and is running, so
	 * a second call only hides the already-gone layout again.
	 */
	static void hideLoading(ManagePersonSettingActivity activity){
		activity.progressLayout.setVisibility(View.GONE);
		if (activity.loadingAnimation != null && activity.loadingAnimation.isRunning()) {
			activity.loadingAnimation.stop();
		}
	}
	
	/**
	 * Filled by requestProfile or loadLocalProfile; gender holds the code as read, and showGender
	 * interprets it.
	 */
	String nickname;
	String gender;
	String signature;
	
	ProfileService profileService;
	
	ImageView maleImage; 
	ImageView femaleImage; 
	ImageView unknownGenderImage;
	ImageView avatarImage;
	ImageView avatarCloseImage;
	ImageView backImage;
	LinearLayout progressLayout;
	ImageView loadingImage = null;
	TextView loadingText = null;
	AnimationDrawable loadingAnimation = null;
	RelativeLayout maleLayout;
	RelativeLayout femaleLayout;
	RelativeLayout unknownGenderLayout;
	
	Button confirmButton;
	EditText nicknameEdit;
	EditText signatureEdit;
	RelativeLayout avatarLayout;
	
	/**
	 * Both avatar fields are set from AppUtil.getAvatarIndex() in requestProfile; until then
	 * currentAvatar is 0.
	 */
	int avatarIndex;
	
	int currentAvatar = 0;
	
	//用“宫格”显示头像
	TouxiangGridView avatarGridView;
	
	/**
	 * Message codes for profileHandler. requestProfile sends PROFILE_AVATAR and, on a remote
	 * success, PROFILE_LOADED; loadLocalProfile sends NICKNAME, SIGN and GENDER.
	 */
	static final int PROFILE_LOADED = 4;
	static final int PROFILE_NICKNAME = 5;
	static final int PROFILE_GENDER = 6;
	static final int PROFILE_SIGN = 7;
	static final int PROFILE_AVATAR = 8;

	/**
	 * Field initializers run before onCreate, so the handler and showLoadingRunnable already exist when
	 * showLoading posts to them.
	 */
	ProfileHandler profileHandler = new ProfileHandler(this);
	
	Runnable showLoadingRunnable = new ProfileLoadRunnable(this);
}
