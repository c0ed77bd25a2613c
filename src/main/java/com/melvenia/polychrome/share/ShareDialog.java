/*
 * Full-screen translucent dialog that hosts a WeiboView for the Weibo or QQ login page. Each
 * constructor stores one handler together with the ShareData, the callback and an outer container
 * owned by the caller. onCreate shows that container, builds the view tree, hands the new
 * WeiboView to the ShareData and then calls authorize on whichever handler was set. close hides
 * the container, destroys the web view and dismisses the dialog; the back key leads there too.
 */
package com.melvenia.polychrome.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.melvenia.polychrome.share.model.ShareData;
import com.melvenia.polychrome.share.webview.WeiboView;

/**
 * 显示webview的dialog
 */
public class ShareDialog extends Dialog {

	/**
	 * Caller-owned layout that is made visible in onCreate and hidden again in close.
	 */
	private RelativeLayout outerContainer;
	private RelativeLayout rootLayout;
	private RelativeLayout webContainer;
	private WeiboView weiboView;
	private WeiboHandler weiboHandler;
	private QQHandler qqHandler;
	private ShareData shareInfo;
	private ShareCallback callback;
	static FrameLayout.LayoutParams matchParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
	
	private static int THEME = android.R.style.Theme_Translucent_NoTitleBar;

	public ShareDialog(Context context, WeiboHandler handler,ShareData shareInfo,ShareCallback callback,RelativeLayout outerContainer) {
		super(context, THEME);
		this.weiboHandler = handler;
		this.shareInfo = shareInfo;
		this.callback = callback;
		this.outerContainer = outerContainer;
	}
	
	/**
	 * Only one of weiboHandler and qqHandler is set per dialog, and onCreate picks its login flow
	 * by which one is non-null.
	 */
	public ShareDialog(Context context, QQHandler handler,ShareData shareInfo,ShareCallback callback,RelativeLayout outerContainer) {
		super(context, THEME);
		this.qqHandler = handler;
		this.shareInfo = shareInfo;
		this.callback = callback;
		this.outerContainer = outerContainer;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		outerContainer.setVisibility(View.VISIBLE);
		
		requestWindowFeature(1);
		getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		rootLayout = new RelativeLayout(getContext());
		
		initLayout();
		this.addContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// This must run before authorize, because both handlers read the web view back through
		// getWeiboView.
		shareInfo.setWeiboView(weiboView);
		
		// 给loginview设定监听
		if (weiboHandler != null) {
			weiboHandler.authorize(getContext(),shareInfo, callback);
		}else if(qqHandler != null){
			qqHandler.authorize(getContext(), shareInfo,callback);
		}
	}
	
	public void close() {
		// Errors while hiding the container or destroying the view are swallowed, so dismiss still
		// runs.
		try {
			outerContainer.setVisibility(View.GONE);
			if(weiboView != null){
				weiboView.destroy();
			}
		}
		catch (Exception e) {
		}
		
		dismiss();
	}

	/**
	 * Builds rootLayout, then webContainer, then weiboView, all sized to match their parent;
	 * onCreate creates rootLayout before calling this.
	 */
	private void initLayout() {
		webContainer = new RelativeLayout(getContext());
		weiboView = new WeiboView(getContext());
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.setBackgroundColor(Color.RED);
		webContainer.addView(weiboView, layoutParams2);
		webContainer.setGravity(Gravity.CENTER);
		rootLayout.addView(webContainer, layoutParams1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the dialog and then still hands the event to the default Dialog handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
		}
		return super.onKeyDown(keyCode, event);
	}

}
