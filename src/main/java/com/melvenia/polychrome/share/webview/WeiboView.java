/*
 * Hosts a WebView that runs a Weibo authorization page and reports its progress and outcome to a
 * WeiboAuthCallback. load stores the start URL, the redirect prefix and the callback, then builds
 * the WebView. The inner client reads those fields on every page event, so load must run first.
 * The client forwards page start, page finish and load errors. When a page URL starts with the
 * redirect prefix, loading stops and the URL's query parameters choose between success, access
 * denial and error. destroy detaches and tears down the WebView, then clears cookies.
 */
package com.melvenia.polychrome.share.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.melvenia.polychrome.share.ShareException;
import com.melvenia.polychrome.share.util.QueryEncoder;
import com.melvenia.polychrome.share.util.ShareUtil;
import com.melvenia.polychrome.util.LogUtil;

public class WeiboView extends ViewGroup {

	private String redirectPrefix;
	private String url;
	private WebView webView;

	private WeiboAuthCallback callback;

	public WeiboView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WeiboView(Context context) {
		super(context);
	}

	/**
	 * Each call builds and adds a further WebView on top of any earlier one, and only the newest
	 * is kept in webView, so destroy reaches only that one.
	 */
	public void load(String url, String redirectPrefix, WeiboAuthCallback callback) {
		LogUtil.logInfo("Weibo-WebViewintnView");
		this.url = url;
		this.redirectPrefix = redirectPrefix;
		this.callback = callback;
		setUpWebView();
	}

	private void setUpWebView() {
		LogUtil.logInfo("Weibo-WebView" + "  setUpWebView");
		webView = new WebView(getContext());
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WeiboWebViewClient());
		webView.loadUrl(url);
		webView.setLayoutParams(FULL_SCREEN_PARAMS);
		webView.setVisibility(View.VISIBLE);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Every child fills the whole of this group, so all added WebViews are stacked over
		// one another.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, 0, r - l, b - t);
		}
	}

	/**
	 * Only the query parameters decide the outcome. With neither error nor error_code, the whole
	 * Bundle, code included, goes to onSuccess. An error of "access_denied" goes to onAccessDenied
	 * even when error_code is present. Otherwise onError gets error_code parsed as an int, or 0
	 * when it is absent. For example, ?error=invalid_request&error_code=100 gives
	 * ShareException("invalid_request", 100). A non-numeric error_code makes parseInt throw.
	 */
	private void handleRedirectUrl(WebView view, String url) {
		LogUtil.logInfo("handleRedirectUrl:" + url);
		Bundle values = QueryEncoder.parseQuery(url);

		String error = values.getString("error");
		String error_code = values.getString("error_code");
		String code = values.getString("code");
		LogUtil.logInfo("handleRedirectUrl error_code=" + error_code);
		if (error == null && error_code == null) {
			callback.onSuccess(values);
		} else if ("access_denied".equals(error)) {
			callback.onAccessDenied();
		} else if (error_code == null) {
			callback.onError(new ShareException(error, 0));
		} else {
			callback.onError(new ShareException(error, Integer.parseInt(error_code)));
		}
	}

	/**
	 * Does nothing before load has run. The WebView is removed from this group before destroy() is
	 * called, as WebView requires, and cookies are cleared only in that case.
	 */
	public void destroy() {
		if (webView != null) {
			removeView(webView);
			webView.stopLoading();
			webView.clearCache(true);
			webView.destroyDrawingCache();
			webView.clearHistory();
			webView.destroy();

			ShareUtil.clearCookies(getContext());
		}
	}

	private class WeiboWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.logInfo("Redirect URL: " + url);
			// Keeps the default result, so the WebView loads every URL itself and this method only
			// logs.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			// The failure is only passed on and loading is not stopped here, so the callback
			// decides what happens next.
			callback.onLoadFailed(new WeiboAuthException(description, errorCode, failingUrl));
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			LogUtil.logInfo("onPageStarted URL: " + url);

			// This fires for every page, the redirect page included, before the redirect check
			// runs.
			callback.onPageStarted();

			// A URL starting with redirectPrefix ends the flow: loading stops so the redirect
			// target is never shown, and its query is parsed. A null redirectPrefix would throw
			// here, so load needs a non-null one.
			if (url.startsWith(redirectPrefix)) {
				if (view != null) {
					view.stopLoading();
				}
				handleRedirectUrl(view, url);
			} else {
				super.onPageStarted(view, url, favicon);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			LogUtil.logInfo("Weibo-WebView" + "  onPageFinished");
			webView.setVisibility(View.VISIBLE);
			callback.onPageFinished();

			// Focus goes to the page so that its input fields can take typing.
			webView.requestFocus();
		}
	}

	static FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
			LayoutParams.MATCH_PARENT);
}
