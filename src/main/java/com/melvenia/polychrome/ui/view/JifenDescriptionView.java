/*
 * Shows a points description page from the configured server in a WebView and ties the page's load
 * state to the shared loading and refresh views. initData loads the URL built by getPointsUrl. The
 * clients set in initEvents show loading when a page starts and hide it when the page finishes,
 * reaches 100 percent progress or fails; on an error they also show the refresh view. A link
 * ending in /jump2convert opens ConvertToManbiActivity instead of loading. onDestroy tears down
 * the WebView and clears cookies.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvenia.control.api2.ServerAddresses;
import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.ConvertToManbiActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppUtils;
import com.melvenia.polychrome.util.LogUtil;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class JifenDescriptionView extends ActivityView {
    private WebView webView;

    public JifenDescriptionView(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    protected void initData() {
        webView = (WebView) findView(R.id.jifen_description_web_view);
        // Caching is turned off, so every load, including a refresh, fetches the page from the
        // server.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(getPointsUrl());
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initEvents() {
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                LogUtil.log("newProgress="+newProgress);
                // Loading can be hidden here and again in onPageFinished, whichever happens first.
                if(newProgress == 100) {
                	hideLoading();//去掉loading界面
                }

            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.log("shouldOverrideUrlLoading:url="+url);
                boolean handled =false;
                // Returning true tells the WebView the URL was handled, so it stays on the current
                // page while the convert screen opens; every other URL keeps the base client's
                // default behavior.
                if( url != null && url.endsWith("/jump2convert") ) {//url以"/jump2convert"结尾时打开兑换漫币界面
                    Intent intent =new Intent(activity,ConvertToManbiActivity.class);
                    activity.startActivity(intent);
                    handled=true;
                }else {
                    handled = super.shouldOverrideUrlLoading(view, url);
                }
                return handled;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.log("onReceivedError");
                // The refresh view shown on error has a listener that reloads the page, and
                // onPageStarted hides it again when the next load begins.
                hideLoading();
                showRefreshView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.log("onPageFinished");
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.log("onPageStarted,url="+url);
                hideRefreshView();
                showLoading(R.string.loading_tip);
            }
        });
    }

    protected String getPointsUrl() {
        // The base URL depends on the server address stored in settings, so it is read again on
        // each call, including every refresh.
        CaiYinBaseSettingBiz baseSettingBiz = new CaiYinBaseSettingBiz(activity);
        String baseUrl = ServerAddresses.getBaseUrl(baseSettingBiz.getServerAddress());
        LogUtil.log("baseUrl="+baseUrl);
        return baseUrl+"jdWapClient!getPoint.action";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.jifen_description;
    }

    @Override
    protected void onResult(int tag, ResultUtil<?> resultUtil) {

    }

    @Override
    protected View createTitleView() {
    	return createBackPressTitle(R.string.jifen_description_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is stopped, cleared and destroyed after the base teardown; any exception is
        // only printed, so the remaining cleanup still finishes.
        try{
        	webView.stopLoading();
        	webView.clearCache(true);
        	webView.destroyDrawingCache();
        	webView.clearHistory();
        	webView.destroy();
        	AppUtils.clearCookies(activity.getApplicationContext()); 
        }catch(Exception e) {
        	e.printStackTrace();
        }
       
    }

    @Override
    public View.OnClickListener getRefreshListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The URL is rebuilt rather than reused, so a changed server address takes effect
            	// on retry.
            	hideRefreshView();
                webView.loadUrl(getPointsUrl());
            }
        };
    }
}
