/*
 * Hosts a web page inside PbsActivity, taking the URL and title from the activity's intent extras.
 * loadData finds the WebView and progress bar, configures the WebView, then loads the URL. The
 * back key walks web history before the activity handles it. Page titles, load progress, downloads
 * and SSL errors each get their own handling, and onDestroyView tears the WebView down before the
 * base cleanup runs.
 */
package com.melvenia.prize.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melvenia.loginlib.R;
import com.melvenia.loginsdk.bean.ResponseBean;
import com.melvenia.loginsdk.util.PrintLog;
import com.melvenia.prize.ui.PbsActivity;
import com.melvenia.prize.view.titlebar.TextViewBuilder;

public class PbsWebView extends BaseStateView {

	private PbsActivity activity;
	private WebView webView;
	private ProgressBar progressBar;
	private String url;
	private String title;
	private TextViewBuilder titleText;

	public PbsWebView(PbsActivity context) {
		// The activity serves both as the context and as the listener argument of the base view.
		super(context, context);
		activity = context;

		Intent intent = context.getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
	}

	// 网页可后退时先后退
	@Override
	public boolean onBackKey() {
		// Returning true tells the caller the key was consumed by web navigation; false lets it
		// close the page.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	@Override
	protected View.OnClickListener createReloadListener() {
		// No reload listener is supplied for this view.
		return null;
	}

	@Override
	public void onDataLoaded(int requestId, ResponseBean result) {
	}

	@Override
	protected void initContent() {
		setDefaultBackItems(title);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.prize_huawei_pbs;
	}

	@Override
	protected void loadData() {
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		
		setUpWebView();
		loadUrl(url);
	}

	private void setUpWebView() {
		// Cookies are cleared before any page loads, so each opened page starts with no stored
		// cookies.
		resetCookies();

		WebSettings ws = webView.getSettings();
		ws.setAppCacheEnabled(true);
		ws.setAllowFileAccess(true);
		ws.setDatabaseEnabled(true);
		ws.setDomStorageEnabled(true);
		ws.setGeolocationEnabled(true);
		ws.setNeedInitialFocus(true);
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setUseWideViewPort(true);

		String ua = ws.getUserAgentString();
		// The appended token lets pages detect that they run inside this container.
		ua = ua+" HDM-PBS/1.0";
		ws.setUserAgentString(ua);

		PrintLog.d("pbs", ws.getUserAgentString());

		webView.setWebViewClient(new WebViewClientImpl());
		webView.setWebChromeClient(new WebChromeClientImpl());

		webView.setDownloadListener(new MyWebViewDownLoadListener());
	}

	@Override
	public void onDestroyView() {
		try {
			// Setting the field to null after destroy makes onBackKey fall through to the
			// activity.
			if (webView != null) {
				webView.clearCache(true);
				webView.removeAllViews();
				webView.freeMemory();
				webView.destroy();
				webView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroyView();
	}

	@SuppressWarnings("deprecation")
	private void resetCookies() {
		try {
			// CookieSyncManager must be created before CookieManager is used on older platform
			// versions.
			CookieSyncManager.createInstance(activity);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieManager.setAcceptCookie(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void bindListeners() {
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
		PrintLog.e("pbs", url);
	}

	public void parseUrlParams(String url) {
		final UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
		sanitizer.setAllowUnregisteredParamaters(true);
		sanitizer.parseUrl(url);
	}

	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			// The download URL is handed to whatever app handles ACTION_VIEW. NEW_TASK is added
			// because the intent is sent from a listener rather than an activity flow.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			activity.startActivity(intent); // 调用系统的下载器
		}

	}

	private class WebViewClientImpl extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			PrintLog.e("pbs", url);
			parseUrlParams(url);

			// The default implementation returns false, so the WebView itself loads every link.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling leaves the page unloaded instead of proceeding past the certificate
			// error.
			handler.cancel(); // 证书错误时取消该连接
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
		}
	}

	private class WebChromeClientImpl extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if (!TextUtils.isEmpty(title)) {
				// Non-empty page titles are stored and shown only when a title view exists.
				if (titleText != null) {
					PbsWebView.this.title = title;
					titleText.setText(PbsWebView.this.title);
				}
			}
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Example: 40 shows the bar at 40, and 100 hides it.
			if (newProgress < 100) {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			} else {
				progressBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
}
