/*
 * Shows a template web page in PbsPageView while fetching its activity details. initBundle copies
 * the name, URL, login flag and template ID from the intent. initEvents then has a worker thread
 * post the activity lookup result to the view under code 4098, and loads the page either directly
 * or through an SSO login URL. When the activity is destroyed, the page is blanked and cookies are
 * cleared.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;

import com.melvenia.control.bean.ActivityInfoResult;
import com.melvenia.control.bean.SSOToken;
import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.biz.PbsBiz;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.PbsPageView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class PBSTemplateActivity extends BaseActivity{
			
	String templateName;//推荐文字
	private String templateUrl;//模版url
	String templateId = "";//彩印广告ID
	private boolean hasTemplateLoginStatus;
	
	@Override
	public ActivityView createView() {
		return new PbsPageView(this, this);
	}

	@Override
	public void onResult(int what, Object obj) {
	}
	
	@Override
	public void initBundle(Bundle savedInstanceState) {
		// With no intent, templateId stays empty, templateUrl stays null and no login step runs.
		Intent intent = getIntent();
		if (intent != null) {
			templateName = intent.getStringExtra("templateName");
			templateUrl = intent.getStringExtra("templateUrl");
			hasTemplateLoginStatus = intent.getBooleanExtra("hasTemplateLoginStatus",false);
			templateId = intent.getStringExtra("templateId");
		}
		super.initBundle(savedInstanceState);	
	}
	
	@Override
	public void initEvents() {
		loadActivityInfo();
		loadTemplateUrl(templateUrl,hasTemplateLoginStatus);
		super.initEvents();
	}
	
	private void loadTemplateUrl(final String url,final Boolean hasLogin){
		((PbsPageView)view).setShareUrl(templateName);
		if(!hasLogin){
			((PbsPageView)view).loadUrl(url);
		}else{
			// The token is fetched off the main thread; building and loading the URL return to the
			// UI thread, where Android views must be touched.
			Thread thread = new Thread(new Runnable(){
				@Override
				public void run() {
					final PbsBiz pbsBiz = new PbsBiz(PBSTemplateActivity.this);
					final SSOToken ssoToken = pbsBiz.getSSOToken(500);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// the token itself is not written to the log
							PrintLog.i("getWapUrlThread===PBS", "token="+(ssoToken != null ? "***" : "null"));
							CaiYinBaseSettingBiz biz = new CaiYinBaseSettingBiz(PBSTemplateActivity.this);
							String phone_num = biz.getPhone_num();
							// The login URL combines the token, the target URL and the phone
							// number kept in the base settings.
							String loadUrl = PbsBiz.getSSOLoginUrl(ssoToken.token, url,phone_num);
							((PbsPageView)view).loadUrl(loadUrl);
						}
					});
				}			
			});
			thread.start();	
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs after super.onDestroy, and any exception during it is swallowed.
		try{
			((PbsPageView)view).loadUrl("about:blank");
			clearCookies();
		}catch(Exception e){
		
		}
	}

	private void clearCookies(){
		try {
			// CookieManager is process-wide, so this clears cookies for every WebView in the app;
			// accepting cookies is then switched back on.
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieManager.setAcceptCookie(true);				
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and sent to onBackPressed, auto-repeats included; other keys get
		// the default handling.
		boolean isOK = false;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			onBackPressed();
			isOK = true;
		}else{
			isOK = super.onKeyDown(keyCode, event);
		}
			
		return isOK;
	}
	
	private void loadActivityInfo(){		
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {	
				// A null or empty ID still posts 4098 with a null payload, so the view gets a
				// result on every path.
				if(templateId==null||templateId.equals("")){
					view.postResult(4098, null);
					return;
				}
				CaiYinMarketBiz biz = new CaiYinMarketBiz(PBSTemplateActivity.this);
				ResultUtil<ActivityInfoResult> activityResult =  biz.getActivityInfo(templateId);
				view.postResult(4098, activityResult);																	
			}			
		});
		thread.start();	
		
	}
}
