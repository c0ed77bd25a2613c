/*
 * Builds the caller-identification and anti-harassment settings screen inside an ActivityView
 * host. initData binds two switch images and six entry texts by layout id. initEvents then makes
 * this object their single click listener and copies the two stored flags from PresetSettings into
 * the switches' selected state. onClick either flips a switch and writes the new value back to
 * PresetSettings, or starts the matching screen. The blacklist entry first checks for a saved
 * login and otherwise opens through a login flow.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.BWManagerActivity;
import com.melvenia.polychrome.ui.BlackListActivity;
import com.melvenia.polychrome.ui.HarassPhoneCateActivity;
import com.melvenia.polychrome.ui.InterceptRecordTabActivity;
import com.melvenia.polychrome.ui.MarkPhoneManagerActivity;
import com.melvenia.polychrome.ui.MarkStrangePhoneActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.PresetSettings;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

/**
 * 识别防骚扰设置页面
 * 
 */
public class AntiHarassView extends ActivityView implements OnClickListener {
	
	//骚扰电话自动更新
	private ImageView harassSwitch;
	
	//陌生电话标注
	private ImageView strangeSwitch;
	
	//标记骚扰电话管理
	private TextView markManagerText;
	
	//标记陌生电话
	private TextView markStrangeText;
	
	//骚扰电话类别设置
	private TextView harassCateText;
	
	//拦截记录
	private TextView interceptText;
	
	//黑白名单
	private TextView blackWhiteText;
	
	//黑名单
	private TextView blackRecordText;
	
	public AntiHarassView(Context context, ResultCallback callback) {
		
		super(context, callback);
		
	}
	

	/**
	 * initEvents and onClick dereference every field assigned here, so this binding has to happen
	 * first.
	 */
	@Override
	protected void initData() {
		harassSwitch = (ImageView) findViewById2(R.id.update_harass_mobile_on_off);
		
		strangeSwitch = (ImageView) findViewById2(R.id.strange_mobile_mark_on_off);
		
		markManagerText = (TextView) findViewById2(R.id.activity_mark_mobile_manager_tv);
		
		markStrangeText = (TextView) findViewById2(R.id.activity_mark_strange_mobile_tv);
		
		harassCateText = (TextView) findViewById2(R.id.activity_harassment_mobile_cate_tv);
		
		interceptText = (TextView) findViewById2(R.id.activity_intercept_record_tv);
		
		blackWhiteText = (TextView) findViewById2(R.id.activity_mobile_black_white_manager_tv);
		
		blackRecordText = (TextView) findViewById2(R.id.blackrecord_id);
	}

	@Override
	protected void initEvents() {
		
		harassSwitch.setOnClickListener(this);
		
		strangeSwitch.setOnClickListener(this);
		
		markManagerText.setOnClickListener(this);
		
		markStrangeText.setOnClickListener(this);
		
		harassCateText.setOnClickListener(this);
		
		interceptText.setOnClickListener(this);
		
		blackWhiteText.setOnClickListener(this);
		
		blackRecordText.setOnClickListener(this);
		
		// Seed each switch's selected state from the stored flag, because onClick reads
		// isSelected() to decide which way to toggle; if the two disagreed, the first tap would
		// just write back the value already stored.
		if (PresetSettings.isUpdateHarass(activity)) {
			harassSwitch.setSelected(true);

		} else {
			harassSwitch.setSelected(false);

		}
		
		if (PresetSettings.isStrangeMark(activity)) {
			strangeSwitch.setSelected(true);

		} else {
			strangeSwitch.setSelected(false);

		}
	}
	
	@Override
	public int getContentLayoutId() {
		return R.layout.activity_distingguish_anti_harassment;
	}
	
	@Override
	protected void onResult(int action, ResultUtil<?> result) {
		
		
	}
    
	@Override
	protected View createTitleView() {
		
		// The back action only finishes the host activity; nothing needs saving here because each
		// switch tap stores its value at once.
		return createBackTitle(R.string.distinguish_anti_harassment, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.update_harass_mobile_on_off:
			// The selected state doubles as the switch value: a tap while selected clears it and
			// stores false, so the view and the stored flag change together in one step.
			if (harassSwitch.isSelected()) {
				harassSwitch.setSelected(false);
				
				PresetSettings.setUpdateHarass(activity, false);
				
			} else {
				harassSwitch.setSelected(true);
				
				PresetSettings.setUpdateHarass(activity, true);
				
			}
			break;
			
			
		case R.id.strange_mobile_mark_on_off:
			if (strangeSwitch.isSelected()) {
				strangeSwitch.setSelected(false);
				
				PresetSettings.setStrangeMark(activity, false);
			} else {
				strangeSwitch.setSelected(true);
				
				PresetSettings.setStrangeMark(activity, true);
				
			}
 			break;
 			
 		case R.id.activity_mark_mobile_manager_tv:
 			Intent markMobileManagerIntent = new Intent(activity, MarkPhoneManagerActivity.class);
			activity.startActivity(markMobileManagerIntent);
 			break;
 			
 		case R.id.activity_mark_strange_mobile_tv:
 			Intent markStrangeMobileIntent = new Intent(activity, MarkStrangePhoneActivity.class);
			activity.startActivity(markStrangeMobileIntent);
 			break;
 			
 		case R.id.activity_harassment_mobile_cate_tv:
 			Intent harassmentCateIntent = new Intent(activity, HarassPhoneCateActivity.class);
			activity.startActivity(harassmentCateIntent);
 			break;
 			
 		case R.id.activity_intercept_record_tv:
 			Intent interceptRecordIntent = new Intent(activity, InterceptRecordTabActivity.class);
			activity.startActivity(interceptRecordIntent);
 			break;
 			
 		case R.id.activity_mobile_black_white_manager_tv:
 			Intent blackWhiteManagerIntent = new Intent(activity, BWManagerActivity.class);
			activity.startActivity(blackWhiteManagerIntent);
 			break;
 			
 		case R.id.blackrecord_id:
 			// The click is recorded before the login check, so it is counted whether the blacklist
 			// opens directly or through the login flow.
 			StatisticsManager.getInstance().logResLocationAccessClick(activity, 7, "0", "24");
 			// With a saved login the blacklist opens at once; otherwise opening waits for the
 			// login callback.
 			if (AppSettings.isSaveLogin()) {
	 			Intent blackRecordIntent = new Intent(activity, BlackListActivity.class);
				activity.startActivity(blackRecordIntent);
 			} else {
 				loginThenOpenBlacklist();
 			}
 			break;
			
		default:
			break;
		}
	}
	//登录成功后打开黑名单页面
	private void loginThenOpenBlacklist() {
		// BlackListActivity is started only from onSuccess; onFailure is empty, so a failed login
		// leaves the user on this screen with no further feedback from this class.
		LoginHelper.loginWithCallback(this.activity, false, new LoginHelper.LoginCallback() {
			@Override
			public void onSuccess() {
				Intent blackRecordIntent = new Intent(activity, BlackListActivity.class);
				activity.startActivity(blackRecordIntent);
			}
			
			@Override
			public void onFailure() {
			}
		});
	}

}
