/*
 * Drives a sign-in screen: SignInView reports user actions to onResult by action id, and each
 * action starts a background thread that calls CaiYinFZBiz and posts the returned ResultUtil back
 * to the view under the same id. Activity info passed in the "signInfo" extra is handed straight
 * to the view when it has a title; otherwise it is fetched behind a loading tip. initEvents relies
 * on activityInfo having been set by initBundle. While a saved login exists, the user's sign info
 * is reloaded on every resume.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.control.bean.GetActivityInfo;
import com.melvenia.control.bean.GetSignList;
import com.melvenia.control.bean.GetUserSignInfo;
import com.melvenia.control.bean.UserSignRsp;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.SignInView;
import com.melvenia.polychrome.util.AppSettings;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class SignActivity extends BaseActivity {
			
	/**
	 * Activity info from the caller; null when the intent has no "signInfo" extra, which makes
	 * initEvents fetch it instead.
	 */
	GetActivityInfo activityInfo;
	
	@Override
	public void onResult(int actionId, Object obj) {
		switch (actionId) {
		case 4162:
			// Action 4162 carries a String array read as start date then end date, so it needs at
			// least two elements.
			String[] dates = (String[])obj;
			loadSignList(dates[0], dates[1]);
			break;
		case 4163:
			signIn();
			break;
		case 4161:
			loadUserSignInfo();
			break;
		}
	}
	
	@Override
	public void initBundle(Bundle bundle) {
		super.initBundle(bundle);
		Intent intent = getIntent();
		if(intent != null){
			// A missing extra leaves the field null; another Serializable type would fail this
			// cast.
			activityInfo = (GetActivityInfo)intent.getSerializableExtra("signInfo");
		}
	}

	@Override
	public void initEvents() {
		super.initEvents();
		// An object with a null title counts as incomplete and falls back to a network load.
		if(activityInfo != null && null != activityInfo.title){
			// Wraps the cached info as a result with code 1, so the view handles cached and
			// fetched info by the same 4098 path.
			ResultUtil<GetActivityInfo> res = new ResultUtil<GetActivityInfo>(1, null, activityInfo);
			view.postResult(4098, res);
		}else{
			view.showLoading(R.string.loading_tip);
			loadSignBaseInfo();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a saved login no user sign info is requested.
		if (AppSettings.isSaveLogin()){
			loadUserSignInfo();
		}
	}
	
	@Override
	public ActivityView createView() {
		return new SignInView(this,this);
	}
	
	public void loadSignBaseInfo() {
		// Network calls run off the main thread, and postResult hands the result back to the view.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultUtil<GetActivityInfo> result = new CaiYinFZBiz(SignActivity.this).getSignBaseInfo();
				// Posted on failure too, so the view ends the loading tip.
				view.postResult(4098, result);
			}
		}).start();
	}

	public void loadUserSignInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultUtil<GetUserSignInfo> result = new CaiYinFZBiz(SignActivity.this).getUserSignInfo();
				// The result is posted as returned, with no null or success check here; the same
				// holds for the sign list and sign-in results.
				view.postResult(4161, result);
			}
		}).start();
	}

	public void loadSignList(final String startDate,final String endDate) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultUtil<GetSignList> result = new CaiYinFZBiz(SignActivity.this).getSignList(startDate, endDate);
				view.postResult(4162, result);
			}
		}).start();
	}
	
	/**
	 * 签到
	 */
	public void signIn() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultUtil<UserSignRsp> result = new CaiYinFZBiz(SignActivity.this).userSign();
				view.postResult(4163, result);
			}
		}).start();
	}

}
