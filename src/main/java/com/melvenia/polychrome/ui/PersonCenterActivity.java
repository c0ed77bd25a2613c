/*
 * Personal-center screen: a header with avatar, nickname and signature above three tabs running
 * PersonCenterBuyActivity, PersonCenterDIYActivity and PersonCenterCollectionActivity. onResume
 * redraws the header from AppUtil every time the activity comes to the front. Header taps go to
 * infoClickListener. openLogin starts LoginAndOpenActivity for result code 4097, and a RESULT_OK
 * then opens ManagePersonSettingActivity. loggingIn stops openLogin from launching the login
 * screen twice before the next onResume.
 */
package com.melvenia.polychrome.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.melvenia.polychrome.config.ActivityStack;
import com.melvenia.polychrome.util.AppUtil;
import com.melvenia.polychrome.util.AvatarUtil;

/**
 * 个人中心
 */

public class PersonCenterActivity extends TabActivity
{
	TabHost tabHost;

	private RadioGroup tabGroup;

	private ImageView headImage;

	private TextView nameText;

	private TextView introText;

	private LinearLayout infoLayout;

	RadioButton diyRadio;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		ActivityStack.getInstance();
		ActivityStack.getInstance().push(this);

		// instance is published here, before setContentView binds any view.
		instance = this;
		
		setContentView(R.layout.person_center_layout);

		diyRadio = (RadioButton)findViewById(R.id.person_center_diy_radiobutton);
		
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabGroup = (RadioGroup)findViewById(R.id.person_center_radiogroup);

		TabHost.TabSpec spec1 = tabHost.newTabSpec("buy");
		spec1.setIndicator("buy");
		spec1.setContent(new Intent(this, PersonCenterBuyActivity.class));
		tabHost.addTab(spec1);
		
		TabHost.TabSpec spec2 = tabHost.newTabSpec("diy");
		spec2.setIndicator("diy");
		spec2.setContent(new Intent(this, PersonCenterDIYActivity.class));
		tabHost.addTab(spec2);
		
		TabHost.TabSpec spec3 = tabHost.newTabSpec("collection");
		spec3.setIndicator("collection");
		spec3.setContent(new Intent(this, PersonCenterCollectionActivity.class));
		tabHost.addTab(spec3);

		// The listener is attached only after all three tabs are added, so any tab it selects
		// already exists.
		tabGroup.setOnCheckedChangeListener(checkListener); 
		
		infoLayout = (LinearLayout)findViewById(R.id.person_info_layout);
		introText = (TextView) findViewById(R.id.person_info_introd);
		nameText = (TextView) findViewById(R.id.person_info_name);
		headImage = (ImageView) findViewById(R.id.person_head_imageview);
		
		// The whole info strip, not only the avatar, is the tap target.
		infoLayout.setOnClickListener(infoClickListener);
		
	}
	
	View.OnClickListener  infoClickListener = new PersonInfoClickListener(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	/**
	 * Set in onCreate and never cleared here; null before the first onCreate.
	 */
	private static PersonCenterActivity instance;
		
		public static PersonCenterActivity getInstance(){
			return instance;
		}
		
		/**
		 * Reloads each child tab whose static instance exists, in the order collection, DIY, buy.
		 */
		public static void refreshTabs(){
			if (PersonCenterCollectionActivity.getInstance() != null) {
				PersonCenterCollectionActivity.getInstance().loadData();
			}
			if (PersonCenterDIYActivity.getInstance() != null) {
				PersonCenterDIYActivity.getInstance().loadData();
			}
			if (PersonCenterBuyActivity.getInstance() != null) {
				PersonCenterBuyActivity.getInstance().loadData();
			}
		}
	
	public final void selectDiy()
	{
		diyRadio.setChecked(true);
	}
	
	RadioGroup.OnCheckedChangeListener checkListener = new PersonTabCheckListener(this);
	
	/**
	 * Boxed flag that guards openLogin; every onResume resets it to false.
	 */
	Boolean loggingIn = false;
	
	/**
	 * Only a call made while loggingIn is false starts the login screen; repeat taps before the
	 * next onResume do nothing.
	 */
	static void openLogin(PersonCenterActivity activity) {
		if (!activity.loggingIn) {
			activity.loggingIn = true;
			Intent intent = new Intent();
			intent.setClass(activity, LoginAndOpenActivity.class);
			activity.startActivityForResult(intent, 4097);
		}
	}
	
	@Override
	public void onResume() {
        super.onResume();
        
        // Cleared on every return to the front, so openLogin works again after the login screen
        // closes, whatever its result.
        loggingIn = false;
        
        //判断头像
        if (AppUtil.getAvatarIndex() < 1000) {
            
            // An index below 1000 is looked up in AvatarUtil's map by its decimal string: index 3
            // uses key "3". An index of 1000 or more shows the default image.
            headImage.setBackgroundResource(AvatarUtil.getAvatarMap().get(Integer.toString(com.melvenia.polychrome.util.AppUtil.getAvatarIndex())));
        }else {
            headImage.setBackgroundResource(R.drawable.default_touxiang);
        }
		
		// A null or empty nickname sets empty text, so a cleared value also clears the header
		// rather than leaving the old one; the signature below follows the same rule.
		if (AppUtil.getNickname() != null && !AppUtil.getNickname().equals("")) {
			nameText.setText(AppUtil.getNickname());
		}else {
			nameText.setText("");
		}
		
		if (AppUtil.getSignature() != null && !AppUtil.getSignature().equals("")) {
			introText.setText(AppUtil.getSignature());
		}else {
			introText.setText("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a successful result for 4097, the code openLogin uses, opens the profile settings;
		// a cancelled login leaves the user on this screen.
		if (requestCode == 4097 && resultCode == RESULT_OK) {
			//已经登录了，则打开个人资料设置界面
			Intent profileSetting = new Intent();
			profileSetting.setClass(this, ManagePersonSettingActivity.class);
			startActivity(profileSetting);
		}
		
	}
}
