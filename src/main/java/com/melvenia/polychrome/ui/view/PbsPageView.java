/*
 * Hosts a web page for an activity, with a share button in the title bar. A loading view stays up
 * until the page reaches full progress or reports an error. onResult stores the activity info for
 * request 4098, downloads its picture in the background and shows the share button only when there
 * is text to share. Links that start with the activity-page prefix are caught, and their o_t
 * parameter opens the sign-in screen or the main screen's recommend tab. The share dialog builds
 * text and an image path from activityInfo, and logs in to a target first when its token is not
 * valid.
 */
package com.melvenia.polychrome.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.UrlQuerySanitizer;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvenia.control.bean.ActivityInfoResult;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.StringUtil;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.share.ShareManager;
import com.melvenia.polychrome.share.util.ShareUtil;
import com.melvenia.polychrome.ui.MainActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.ShareHelper;
import com.melvenia.polychrome.ui.SignActivity;
import com.melvenia.polychrome.ui.dialog.ShareDialog;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class PbsPageView extends ActivityView {
	WebView webView;

	ActivityInfoResult activityInfo;
	
	
	ShareManager shareManager; // 分享
	
	String shareUrl = "";

	public PbsPageView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		showLoading(R.string.loading_tip);
		PrintLog.i("PBSTV", "pbs启动了");
		webView = (WebView) findViewById(R.id.webview_pbs_url);
		shareManager = ShareManager.getInstance();
		// Colour 0 is fully transparent ARGB, so the layout behind shows until the page draws.
		webView.setBackgroundColor(0);
		configureWebView(webView);

	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void onResult(int requestCode, com.melvenia.control.util.client.ResultUtil<?> result) {
		switch (requestCode) {
		// Only request code 4098 is handled, and other codes are ignored. Every failed or empty
		// path hides the share button.
		case 4098:
			if (result != null && result.isSuccessed()) {
				activityInfo = (ActivityInfoResult) result.getAttachObj();
				if (activityInfo != null) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							AsyncLoadImageTask task = new AsyncLoadImageTask();
							try {
								task.downloadIMGFinish(activityInfo.picUrl);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
					// Sharing needs text, so the button is shown only when content is neither null
					// nor empty.
					if (activityInfo.content == null || activityInfo.content.equals("")) {
						titleRightButton.setVisibility(View.GONE);
					} else {
						titleRightButton.setVisibility(View.VISIBLE);
					}
				} else {
					titleRightButton.setVisibility(View.GONE);
				}

			} else {
				titleRightButton.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.pbs_template_layout;
	}

	@Override
	protected View createTitleView() {
		View titleView = createBackTitleWithRightButton("", activity.getString(R.string.share_title), shareClickListener);
		// Stays hidden until onResult confirms there is content to share.
		titleRightButton.setVisibility(View.GONE);
		return titleView;
	}
	
	/**
	 * The URL becomes the shared link and is also shown as the title.
	 */
	public void setShareUrl(String url) {
		shareUrl = url;
		setTitle(url);
	};
	
	public void loadUrl(String url) {
		PrintLog.i("url", "url=" + url);
		webView.loadUrl(url);

	}

	@SuppressLint("SetJavaScriptEnabled")
	void configureWebView(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setNeedInitialFocus(true);
		webSettings.setJavaScriptEnabled(true);

		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setUseWideViewPort(true);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				// Full progress reveals the WebView and dismisses the loading view.
				// onReceivedError also dismisses it, so an error page does not leave it showing.
				if (newProgress == 100) {
					PrintLog.i("PBSTV", "pbs结束了");
					webView.setVisibility(View.VISIBLE);
					hideLoading();
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Starts as true, so a caught URL is consumed even when o_t is missing or is
				// neither "1" nor "2". In that case the WebView simply does not navigate.
				boolean handled = true;
				PrintLog.i("url", "跳转中" + url);
				// "o_t":"1"// 跳转到签到页面
				// "o_t":"2"// 推荐页面

				if (url.startsWith("http://wap.service.example/active/page")) {
					UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
					// UrlQuerySanitizer drops parameters that were not registered unless this is
					// set. Without it, getValue("o_t") would find nothing here, because none are
					// registered.
					sanitizer.setAllowUnregisteredParamaters(true);
					sanitizer.parseUrl(url);
					String o_t = sanitizer.getValue("o_t");
					if (StringUtil.isNotEmpty(o_t) && o_t.equals("1")) {
						Intent intent = new Intent(activity, SignActivity.class);
						activity.startActivity(intent);
					} else if (StringUtil.isNotEmpty(o_t) && o_t.equals("2")) {
						Intent intent = new Intent(activity, MainActivity.class);
						activity.startActivity(intent);
						// After the main screen opens, this broadcast with gototab=recommend asks
						// a receiver to switch to the recommend tab.
						Intent broadcastIntent = new Intent("com.ycx.recbroad");
						broadcastIntent.putExtra("gototab", "recommend");
						activity.sendBroadcast(broadcastIntent);
					}
					PrintLog.i("url", "跳转中" + url);
				} else {
					// URLs without the prefix fall back to the default WebView handling.
					handled = super.shouldOverrideUrlLoading(view, url);
				}
				return handled;

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				hideLoading();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

			}

		});
	}

	@Override
	public boolean onBackPressed() {
		// Returns true only when the back press was used for web history. false lets the caller
		// handle it.
		boolean back = false;
		if (null != webView && webView.canGoBack()) {
			webView.goBack();
			back = true;
		}
		return back;
	}

	
	//分享
	View.OnClickListener shareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			showShareDialog();
		}
	};
	
	public void showShareDialog() {
		ShareDialog dialog = new ShareDialog(activity, new ShareDialog.ShareDialogListener() {

			@Override
			public void onWeixinShare() {
				if (ShareUtil.isWeChatInstalled(activity)) {
					if (!ShareUtil.isWeixinVersionSupported(activity)) {
						ToastUtil.showToast(activity, activity.getString(R.string.java_weixin_version_to_low));
						return;
					}
					String imagePath = "";
					String content = "";
					if (activityInfo != null) {
						// The image path comes from the same picUrl whose download onResult
						// started.
						imagePath = Setting.getLocalHighPath(activityInfo.picUrl);
						content = activityInfo.content;
					}
					// The address goes as its own argument here. The other two targets append it
					// to the text instead.
					shareManager.shareLinkToWeChat(activity, content, imagePath, shareUrl, activityInfo.address);
				} else {
					ToastUtil.showToast(activity, activity.getString(R.string.java_weixin_not_installed));
				}

			}

			@Override
			public void onTencentShare() {
				String imagePath = "";
				String content = "";
				if (activityInfo != null) {
					imagePath = Setting.getLocalHighPath(activityInfo.picUrl);
					content = activityInfo.content + activityInfo.address;
				}
				if (!shareManager.isTencentTokenValid(activity)) {
					// Final copies are needed for capture in the login callback. The share then
					// runs through runOnUiThread after the login succeeds.
					final String imagePathCopy = imagePath;
					final String textCopy = content;
					shareManager.loginTencent(activity, new ShareManager.TencentLoginListener() {
						@Override
						public void onLoginSuccess() {
							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									ShareHelper.shareToTencent(activity, imagePathCopy, textCopy, 4116);
								}
							});
						}
					});
				} else {
					ShareHelper.shareToTencent(activity, imagePath, content, 4116);
				}
			}

			@Override
			public void onSinaShare() {
				String imagePath = "";
				String content = "";
				if (activityInfo != null) {
					imagePath = Setting.getLocalHighPath(activityInfo.picUrl);
					content = activityInfo.content + activityInfo.address;
				}
				// Works like the other share target above: share at once with a valid token,
				// otherwise log in and share on the UI thread.
				if (!shareManager.isSinaTokenValid(activity)) {
					final String imagePathCopy = imagePath;
					final String textCopy = content;
					shareManager.loginSina(activity, new ShareManager.SinaLoginListener() {
						@Override
						public void onSinaLoginSuccess() {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ShareHelper.shareToSina(activity, imagePathCopy, textCopy, 4116);
								}
							});
						}
					});
				} else {
					ShareHelper.shareToSina(activity, imagePath, content, 4116);
				}
			}
		});
		dialog.show();
	}
}
