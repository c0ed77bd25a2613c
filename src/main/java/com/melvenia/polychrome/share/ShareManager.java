/*
 * Sends share requests to platform handlers taken from ShareHandlerFactory by index (0 cast to
 * WeiboHandler, 1 to QQHandler, 2 to WeChatHandler), and opens a login ShareDialog when a Sina or
 * Tencent session is not valid. The WeChat methods copy their arguments into shared fields, then
 * build a ShareData in sendWeChatText or sendWeChatPicture. Sina and Tencent shares show a
 * progress dialog on the Activity's UI thread and call the handler from a new worker thread. Each
 * result comes back as a Message to handler, which toasts the text, dismisses progressDialog and
 * calls the ShareListener held in listener. Only the listener of the latest shareToSina or
 * shareToTencent call is therefore told.
 */
package com.melvenia.polychrome.share;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.melvenia.control.biz.CaiYinJiFenManBiBiz;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.share.model.ConsumerInfo;
import com.melvenia.polychrome.share.model.OperationResult2;
import com.melvenia.polychrome.share.model.ShareData;
import com.melvenia.polychrome.share.model.WeiXinInfo;
import com.melvenia.polychrome.ui.BaiduStatWrapper;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.ShareHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.StringUtil2;

public class ShareManager {
	
	/**
	 * Called by the login callback after Sina login succeeds, once the loading dialog is dismissed
	 * and the login dialog closed.
	 */
	public static interface SinaLoginListener {
		public void onSinaLoginSuccess();
	}
	
	private static ShareManager instance = new ShareManager();
	private ShareManager() {
		
	}
	
	private ShareListener listener;

	/**
	 * Each call replaces the static instance with a fresh ShareManager, so two calls return
	 * different objects and fields such as listener or progressDialog are not carried between
	 * them.
	 */
	public static ShareManager getInstance(){
		instance = new ShareManager();
		return instance;
	}

	/**
	 * 分享文本到新浪微博
	 */
	public void shareTextToSina(Context context,String text,ShareListener listener){
		// Passes an empty file path, so postSinaShare sends the share through its shareText branch
		// rather than shareFile.
		shareToSina(context, text,"",false, listener);
	}
	
	/**
	 * Result callback for Sina and Tencent shares. It runs on the handler's thread after the
	 * progress dialog is dismissed and carries no detail of the result.
	 */
	public static interface ShareListener {
		public void onSuccess();

		public void onFailure();
	}
	
	/**
	 * Told after the Tencent login dialog succeeds; shareToTencent opens that dialog with a null
	 * listener.
	 */
	public static interface TencentLoginListener {
		public void onLoginSuccess();
	}
	
	/**
	 * Shared state written by the public share methods and read later by sendWeChatText,
	 * sendWeChatPicture and the message handler; each new call overwrites it.
	 */
	private Context context;
	private String shareText;
	private String filePath;
	private String shareTitle;
	private String linkUrl;
	private Bitmap bitmap;
	/**
	 * Assigned on the UI thread by postSinaShare or postTencentShare and dismissed by the two
	 * dismiss helpers; it stays null, or keeps an older dialog, when the Activity was finishing.
	 */
	private Dialog progressDialog;
	/**
	 * Handler(Callback) binds to the looper of the thread that constructs this ShareManager and
	 * throws if that thread has none. Messages posted from the worker threads are handled there,
	 * so construct on the main thread for the toasts and dismissals.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			switch (message.what) {
			// Codes 2 and 4 are the Sina and Tencent success messages, and 3 and 5 their failures.
			// obj always holds the text to toast; for failures that text is the handler's result
			// message.
			case 2:
				ToastUtil.showToast(context, (String)message.obj);
				dismissAndNotifySuccess();
				break;
			case 3:
				ToastUtil.showToast(context, (String)message.obj);
				dismissAndNotifyFailure();
				break;
			case 4:
				ToastUtil.showToast(context, (String)message.obj);
				dismissAndNotifySuccess();
				break;
			case 5:
				ToastUtil.showToast(context, (String)message.obj);
				dismissAndNotifyFailure();
				break;
			// Code 6 is sent by the point-gain threads right after they set toastMessage; here it
			// only clears that field.
			case 6:
				toastMessage = "";
				break;
			}
			// Returning false lets Handler go on to its own handleMessage, which does nothing
			// because it is not overridden.
			return false;
		}
	});
	
	/**
	 * platforms is declared before shareSdk because field initializers run in order; swapped,
	 * getHandler would be called on null.
	 */
	private ShareHandlerFactory platforms = ShareHandlerFactory.getInstance();
	/**
	 * Index 2 must be a WeChatHandler, or this cast throws while the ShareManager is being built.
	 */
	private WeChatHandler shareSdk =(WeChatHandler) platforms
			.getHandler(2);
	/**
	 * Stores the arguments and clears bitmap before sendWeChatPicture. A non-empty linkUrl sends
	 * the share as a web page, otherwise as text.
	 */
	public void shareLinkToWeChat(Context context, String shareText,
			String filePath, String shareTitle, String linkUrl) {
		this.context = context;
		this.shareText = shareText;
		this.filePath = filePath;
		this.shareTitle = shareTitle;
		this.linkUrl = linkUrl;
		bitmap = null;
		sendWeChatPicture();
	}

	/**
	 * Blanks filePath, title and link so values from an earlier share are not reused. With linkUrl
	 * set to "", sendWeChatPicture always takes its shareText branch. bitmap is not reset here.
	 */
	public void shareToWeChat(Context context,String shareText){
		this.context = context;
		this.shareText = shareText;
		this.filePath = "";
		this.shareTitle = "";
		this.linkUrl = "";
		sendWeChatPicture();
	}

	/**
	 * Same blanking as shareToWeChat, but through sendWeChatText, so the message type is 0 and no
	 * bitmap is set.
	 */
	public void shareTextToWeChat(Context context, String shareText) {
		this.context = context;
		this.shareText = shareText;
		this.filePath = "";
		this.shareTitle = "";
		this.linkUrl = "";
		sendWeChatText();
	}
	
	/**
	 * 分享文字和网址链接到微信
	 */
	public void shareLinkTextToWeChat(Context context,String shareText,String filePath,String shareTitle,String linkUrl){
		// Unlike shareLinkToWeChat, this sends type 0 without a bitmap; a non-empty linkUrl still
		// selects shareWebPage.
		this.context = context;
		this.shareText = shareText;
		this.filePath = filePath;
		this.shareTitle = shareTitle;
		this.linkUrl =linkUrl;
		sendWeChatText();
	}
	
	/**
	 * 分享文件到微信
	 */
	public void shareFileToWeChat(final Context context,final String shareText, 
			final String filePath, final String shareTitle) {
		// Built from the arguments rather than the shared fields, so this path leaves context,
		// shareText and the other fields unchanged.
		ShareData shareData = new ShareData();
		shareData.setText(shareText);
		shareData.setType(0);//设置分享消息的类型
		shareData.setWeiXinInfo(new WeiXinInfo("YOUR_WECHAT_APP_ID"));
		shareData.setTitle(shareTitle);
		shareData.setFilePath(filePath);
		shareSdk.shareMedia(context, shareData, new ShareCallback() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(Object data) {
			}

			@Override
			public void onFailure(OperationResult2 result) {
			}
			
			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 * Reads the shared fields set just before by the caller. Type 0 here differs from
	 * sendWeChatPicture's type 1, which also passes bitmap.
	 */
	private void sendWeChatText() {
		ShareData shareData = new ShareData();
		shareData.setText(shareText);
		shareData.setType(0);//设置分享消息的类型
		shareData.setWeiXinInfo(new WeiXinInfo("YOUR_WECHAT_APP_ID"));
		shareData.setTitle(shareTitle);
		shareData.setLinkUrl(linkUrl);
		shareData.setFilePath(filePath);
		// The choice depends only on linkUrl. For example, shareLinkTextToWeChat with a non-empty
		// URL goes to shareWebPage, while shareTextToWeChat, which sets linkUrl to "", goes to
		// shareText.
		if(!TextUtils.isEmpty(linkUrl)){
			shareSdk.shareWebPage(context, shareData, new ShareCallback() {

				@Override
				public void onStart() {					
				}

				@Override
				public void onSuccess(Object data) {
					
				}

				@Override
				public void onFailure(OperationResult2 result) {
					
				}
				
				@Override
				public void onFinish() {				
				}
			});
		}else{
			shareSdk.shareText(context, shareData, new ShareCallback() {

				@Override
				public void onStart() {					
				}

				@Override
				public void onSuccess(Object data) {					
				}

				@Override
				public void onFailure(OperationResult2 result) {
				}
				
				@Override
				public void onFinish() {					
				}
			});
		}
	}
	
	private void sendWeChatPicture(){
		ShareData shareData = new ShareData();
		shareData.setText(shareText);
		shareData.setType(1);//设置分享消息的类型
		shareData.setWeiXinInfo(new WeiXinInfo("YOUR_WECHAT_APP_ID"));
		shareData.setTitle(shareTitle);
		shareData.setLinkUrl(linkUrl);
		shareData.setFilePath(filePath);
		shareData.setBitmap(bitmap);
		// The debug tags mark which branch ran; the same linkUrl test as in sendWeChatText decides
		// between shareWebPage and shareText.
		if(!TextUtils.isEmpty(linkUrl)){
			LogUtil.logDebug("sendTextWithPic");
			shareSdk.shareWebPage(context, shareData, new ShareCallback() {

				@Override
				public void onStart() {					
				}

				@Override
				public void onSuccess(Object data) {

				}

				@Override
				public void onFailure(OperationResult2 result) {

				}
				
				@Override
				public void onFinish() {			
				}
			});
		}else{
			LogUtil.logDebug("sendText");
			shareSdk.shareText(context, shareData, new ShareCallback() {

				@Override
				public void onStart() {					
				}

				@Override
				public void onSuccess(Object data) {					
				}

				@Override
				public void onFailure(OperationResult2 result) {
				}
				
				@Override
				public void onFinish() {		
				}
			});
		}
	}
	
	/**
	 * Each check fetches the handler by index, casts it, and asks whether its session is still
	 * valid for this context.
	 */
	public boolean isSinaTokenValid(Context context) {
		WeiboHandler sinaHandler =(WeiboHandler) platforms
				.getHandler(0);
		return sinaHandler.isSessionValid(context);
	}

	public boolean isTencentTokenValid(Context context) {
		QQHandler tencentHandler =(QQHandler) platforms
				.getHandler(1);
		return tencentHandler.isSessionValid(context);
	}
	  
	/**
	 * Holds the open Sina login dialog so the anonymous callback can close it on success; a new
	 * loginSina call replaces it.
	 */
	private ShareDialog sinaDialog;

	DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(final DialogInterface dialog) {
		}
	};
	
	/**
	 * The SinaLoginListener may be null, as when shareToSina opens the dialog. The ShareDialog
	 * drives the login and reports through the ShareCallback below.
	 */
	public void loginSina(Context context,final SinaLoginListener listener) {
		LogUtil.logDebug("sina token已经过期");
		final WeiboHandler sinaHandler =(WeiboHandler) platforms
				.getHandler(0);
		ShareData shareData = new ShareData();
		ConsumerInfo consumerInfo=new ConsumerInfo();
		consumerInfo.key = "YOUR_SINA_APP_KEY";
		consumerInfo.secret = "YOUR_SINA_APP_SECRET";
		shareData.setConsumerInfo(consumerInfo);
		// The consumer key and secret reach the dialog inside ShareData; the RelativeLayout is a
		// new container built from the same context.
		sinaDialog = new ShareDialog(context, sinaHandler,
				shareData, new ShareCallback() {
						ProgressDialog loadingDialog;

						@Override
						public void onStart() {
							// onFinish runs first so that a loading dialog left from an earlier
							// start is dismissed before the reference is replaced; otherwise the
							// old dialog would stay on screen with nothing pointing to it.
							onFinish();
							// Passing cancelable false means the user cannot back out of the
							// loading dialog; only onSuccess, onFailure or onFinish removes it.
							loadingDialog = ProgressDialog.show(context, "",
									"正在加载", false, false);
						}

						@Override
						public void onSuccess(Object data) {
							LogUtil.logDebug("sina login success,loadingDialog="+loadingDialog+","+loadingDialog.isShowing());
							// Order matters: the loading dialog goes first, then the login dialog
							// is closed, and only then is the listener told, so no login UI is
							// left when it runs.
							onFinish();
							sinaDialog.close();
							if(listener!=null){
								listener.onSinaLoginSuccess();
							}
						}

						@Override
						public void onFinish() {
							// The null check covers onFinish being called from onStart on the
							// first attempt, when no loading dialog exists yet.
							if (loadingDialog != null
									&& loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
						}
						@Override
						public void onFailure(OperationResult2 result) {
							onFinish();
						}
				}, new RelativeLayout(context));

		// Both login dialogs share one dismiss listener, whose onDismiss does nothing.
		sinaDialog.setOnDismissListener(dismissListener);
		sinaDialog.show();
	}

	/**
	 * Mirrors loginSina, using handler index 1, the Tencent consumer values and the tencentDialog
	 * field.
	 */
	public void loginTencent(Context context,final TencentLoginListener listener) {
		final QQHandler tencentHandler =(QQHandler) platforms
				.getHandler(1);
		ShareData shareData = new ShareData();
		ConsumerInfo consumerInfo=new ConsumerInfo();
		consumerInfo.key = "YOUR_TENCENT_APP_KEY";
		consumerInfo.secret = "YOUR_TENCENT_APP_SECRET";
		shareData.setConsumerInfo(consumerInfo);
		tencentDialog = new ShareDialog(context, tencentHandler,
				shareData, new ShareCallback() {
					ProgressDialog loadingDialog = null;

					@Override
					public void onStart() {
						// As in loginSina, dismisses any earlier loading dialog before a new one
						// is shown.
						onFinish();
						loadingDialog = ProgressDialog.show(context, "",
								"正在加载");
					}

					@Override
					public void onSuccess(Object data) {
						LogUtil.logDebug("腾讯微博认真成功");
						onFinish();
						// Closes whatever dialog tencentDialog holds when the callback runs, which
						// is the latest one opened by loginTencent.
						tencentDialog.close();
						if(listener!=null){
							listener.onLoginSuccess();
						}
					}

					@Override
					public void onFailure(OperationResult2 result) {
						onFinish();
					}

					@Override
					public void onFinish() {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					}
				}, new RelativeLayout(context));

		tencentDialog.setOnDismissListener(dismissListener);
		tencentDialog.show();
	}

	/**
	 * 分享到新浪微博
	 * 
	 * @param context
	 * @param shareContent
	 * @param listener
	 */
	
	public void shareToSina(Context context, String shareContent,String filePath ,boolean isApkResource,ShareListener listener) {
		WeiboHandler sinaHandler =(WeiboHandler) platforms
				.getHandler(0);
		// The listener is stored before the session check, so it replaces the previous share's
		// listener even when login is needed.
		this.listener = listener;
		// With a valid session the share is posted at once. Otherwise only the login dialog opens,
		// with no SinaLoginListener, and this call does not post the given text or file.
		if (sinaHandler.isSessionValid(context)) {
			LogUtil.logDebug("sina token还有效");
			postSinaShare(context, shareContent,filePath,isApkResource);
		} else {
			LogUtil.logDebug("sina token已经过期");
			loginSina(context, null);
		}
	}

	private void postSinaShare(final Context context,
			final String shareContent,final String filePath,final boolean isApkResource) {		
		// The context must be an Activity, because it is cast for isFinishing and runOnUiThread
		// and a plain Context throws ClassCastException. The field copy is what trackEvent reads
		// in the callbacks.
		this.context = context;
		final WeiboHandler sinaHandler =(WeiboHandler) platforms
				.getHandler(0);
		//显示正在加载进度条
		if(!((Activity)context).isFinishing()){
			((Activity)context).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Shown through runOnUiThread because ProgressDialog must be built on the UI
					// thread. The share thread below may start before this runs.
					progressDialog = ProgressDialog.show(context, "", "正在提交分享，请稍后...");
				}
			});
		}		
		
		// The handler call runs off the UI thread, and every result returns through handler
		// messages rather than touching views here.
		new Thread(new Runnable() {
			public void run() {
				ShareData shareData = new ShareData();
				shareData.setText(shareContent);
				// A non-blank filePath sends a file, with the isApkResource flag, through
				// shareFile. Otherwise only the text goes through shareText, as for
				// shareTextToSina, which passes "".
				if(!StringUtil2.isBlank(filePath)){
					shareData.setFilePath(filePath);
					shareData.setApkResource(isApkResource);
					sinaHandler.shareFile(context, shareData, new ShareCallback() {
						
						@Override
						public void onStart() {
							
						}
						
						@Override
						public void onSuccess(Object data) {
							//分享世界杯活动中的分享到新浪微博
							if (ShareHelper.shareSource == 4097) {
								// For shareSource 4097, the event name passed to trackEvent
								// depends on ShareHelper.shareEnabled.
								if(ShareHelper.shareEnabled) {
									BaiduStatWrapper.trackEvent(ShareManager.this.context,
											"WorldSinaShare");
								}else {
									BaiduStatWrapper.trackEvent(ShareManager.this.context,
											"PBSWorldSinaShare");
								}
								//主要是针对世界杯活动的分享
								LogUtil.logDebug("path新浪世界杯分享成功,"+"login="+AppSettings.isSaveLogin());
								// Both outcomes post the same code 2 success message, since
								// reportShareSuccess builds exactly that message.
								if(AppSettings.isSaveLogin()){
									LogUtil.logDebug("path世界杯新浪微博分享成功，提交统计数据");
									reportShareSuccess();
								}else{
									Message message = new Message();
									message.what = 2;
									message.obj = "成功分享到新浪微博";
									handler.sendMessage(message);
								}
							} else if (ShareHelper.shareSource == 4098) {
								BaiduStatWrapper.trackEvent(ShareManager.this.context,
										"sinaShare");
								LogUtil.logDebug("path分享资源id:"+AppSettings.getContentId()+"到新浪微博成功");
								notifyShareSuccess();
							} else if (ShareHelper.shareSource == 4101 || ShareHelper.shareSource == 4103) {//分享到新浪微博
								// Maps the source to a point type, so 4101 gives "2" and 4103
								// gives "3". The value is copied to a final local so the inner
								// thread can read it.
								String type = "";
								if (ShareHelper.shareSource == 4101) {
									type = "2";
								} else if (ShareHelper.shareSource == 4103) {
									type = "3";
								}
								final String pointType = type;
								// Point gain runs on its own thread and is not awaited, so the
								// success message below goes out at once. The toast text is kept
								// only when the request succeeded and its message differs from
								// R.string.jifen_get_limit.
								new Thread(new Runnable() {
									@Override
									public void run() {
										CaiYinJiFenManBiBiz gainPointBiz = new CaiYinJiFenManBiBiz(context);
										ResultEntity resultEntity = gainPointBiz.gainPoint(pointType);
										if (resultEntity != null && resultEntity.isSuccessed()
												&& !context.getString(R.string.jifen_get_limit).equals(resultEntity.getResMsg())) {
											toastMessage = resultEntity.getResMsg();
											handler.sendEmptyMessage(6);
										}
									}
								}).start();
								
								Message message = new Message();
								message.what = 2;
								message.obj = "成功分享到新浪微博";
								handler.sendMessage(message);
							}else if(ShareHelper.shareSource == 4113 || ShareHelper.shareSource == 4117){//分享活动图片时碰撞热度
								// For 4113 and 4117, the campaign share is posted with
								// ShareAppConfig.campaignId and mediaId using "2", and
								// StatisticsManager logs it with "3". The result only affects a
								// debug log.
								new Thread(new Runnable() {
									@Override
									public void run() {
										CaiYinMarketBiz caiYinMarketBiz = new CaiYinMarketBiz(context);
										LogUtil.logDebug("ShareConstant.EVENT_TEMPLATE_PARAM_CAMPAIGNIDID="+ShareAppConfig.campaignId);
										LogUtil.logDebug("ShareConstant.EVENT_TEMPLATE_PARAM_MEDIAID="+ShareAppConfig.mediaId);
										ResultEntity resultEntity = caiYinMarketBiz.postCamMediaShare(ShareAppConfig.campaignId, ShareAppConfig.mediaId, "2");
										StatisticsManager.getInstance().logActivityShare(
												context, ShareAppConfig.campaignId, "3");
										if (resultEntity!=null && resultEntity.isSuccessed() == true) {
											LogUtil.logDebug("新浪微博分享活動圖片成功");
										}
									}
								}).start();

								Message message = new Message();
								message.what = 2;
								message.obj = "成功分享到新浪微博";
								handler.sendMessage(message);
							}else {
								// Sources not matched above still get the plain success message.
								Message message = new Message();
								message.what = 2;
								message.obj = "成功分享到新浪微博";
								handler.sendMessage(message);
							}
						}
						
						//分享失败后给出错误提示
						@Override
						public void onFailure(OperationResult2 result) {
							// The failure text comes from result.getMessage(). The handler toasts
							// it before calling the listener's onFailure.
							Message message = new Message();
							message.what = 3;
							message.obj = result.getMessage();
							handler.sendMessage(message);
						}

						@Override
						public void onFinish() {
							
						}
					});
				} else {
					// The text branch differs from the file branch: 4099 gains point type "4", and
					// only 4113, not 4117, posts the campaign share.
					sinaHandler.shareText(context, shareData, new ShareCallback() {

						@Override
						public void onStart() {
							
						}
						@Override
						public void onSuccess(Object data) {
							//分享世界杯活动中的分享到新浪微博
							if (ShareHelper.shareSource == 4097) {
								if(ShareHelper.shareEnabled) {
									BaiduStatWrapper.trackEvent(ShareManager.this.context,
											"WorldSinaShare");
								}else {
									BaiduStatWrapper.trackEvent(ShareManager.this.context,
											"PBSWorldSinaShare");
								}
								//主要是针对世界杯活动的分享
								LogUtil.logDebug("新浪世界杯分享成功,"+"login="+AppSettings.isSaveLogin());
								if(AppSettings.isSaveLogin()){
									LogUtil.logDebug("世界杯新浪微博分享成功，提交统计数据");
									reportShareSuccess();
								}else{
									Message message = new Message();
									message.what = 2;
									message.obj = "成功分享到新浪微博";
									handler.sendMessage(message);
								}
							} else if (ShareHelper.shareSource == 4098) {
								BaiduStatWrapper.trackEvent(ShareManager.this.context,
										"sinaShare");
								LogUtil.logDebug("分享资源id:"+AppSettings.getContentId()+"到新浪微博成功");
								notifyShareSuccess();
							} else if (ShareHelper.shareSource == 4099) {//分享到新浪微博
								new Thread(new Runnable() {
									@Override
									public void run() {
										CaiYinJiFenManBiBiz gainPointBiz = new CaiYinJiFenManBiBiz(context);
										ResultEntity resultEntity = gainPointBiz.gainPoint("4");
										if (resultEntity != null && resultEntity.isSuccessed()
												&& !context.getString(R.string.jifen_get_limit).equals(resultEntity.getResMsg())) {
											toastMessage = resultEntity.getResMsg();
											handler.sendEmptyMessage(6);
										}
									}
								}).start();
								
								Message message = new Message();
								message.what = 2;
								message.obj = "成功分享到新浪微博";
								handler.sendMessage(message);
							}else if(ShareHelper.shareSource == 4113){//分享活动图片时碰撞热度
								new Thread(new Runnable() {
									@Override
									public void run() {
										CaiYinMarketBiz caiYinMarketBiz = new CaiYinMarketBiz(context);
										LogUtil.logDebug("ShareConstant.EVENT_TEMPLATE_PARAM_CAMPAIGNIDID="+ShareAppConfig.campaignId);
										LogUtil.logDebug("ShareConstant.EVENT_TEMPLATE_PARAM_MEDIAID="+ShareAppConfig.mediaId);
										ResultEntity resultEntity = caiYinMarketBiz.postCamMediaShare(ShareAppConfig.campaignId, ShareAppConfig.mediaId, "2");
										StatisticsManager.getInstance().logActivityShare(
												context, ShareAppConfig.campaignId, "3");
										if (resultEntity!=null && resultEntity.isSuccessed() == true) {
											LogUtil.logDebug("新浪微博分享活動圖片成功");
										}
									}
								}).start();

								Message message = new Message();
								message.what = 2;
								message.obj = "成功分享到新浪微博";
								handler.sendMessage(message);
							} else {
								Message message = new Message();
								message.what = 2;
								message.obj = "成功分享到新浪微博";
								handler.sendMessage(message);
							}
						}
						
						@Override
						public void onFailure(OperationResult2 result) {
							Message message = new Message();
							message.what = 3;
							message.obj = result.getMessage();
							handler.sendMessage(message);
						}

						@Override
						public void onFinish() {
							
						}
					});
				}
			}
		}).start();
	}
	/**
	 * Set by the point-gain threads and cleared by message code 6, so it is written from worker
	 * threads and read on the handler's thread.
	 */
	private String toastMessage;
	//分享成功更新界面数据
	private void notifyShareSuccess() {
		// Sends the same code 2 message and text as the inline success branches.
		Message message = new Message();
		message.what = 2;
		message.obj = "成功分享到新浪微博";
		handler.sendMessage(message);
	}
	private void reportShareSuccess() {
		Message message = new Message();
		message.what = 2;
		message.obj = "成功分享到新浪微博";
		handler.sendMessage(message);
	}
	
	/**
	 * Holds the open Tencent login dialog so its success callback can close it.
	 */
	private ShareDialog tencentDialog;
	
	/**
	 * 分享文字到腾讯微博
	 * @param context
	 * @param shareContent
	 * @param listener
	 */
	public void shareTextToTencent(Context context,String shareContent,ShareListener listener){
		// Passes an empty file path, but postTencentShare still calls shareFile rather than a text
		// method.
		shareToTencent(context, shareContent, "", false, listener);
	}
	
	
	/**
	 * 分享文件到腾讯微博
	 * @param context
	 * @param shareContent
	 * @param listener
	 */
	public void shareToTencent(Context context, String shareContent,String filePath,boolean isApkResource,
			ShareListener listener) {
		// Stores context and listener before the session check. Without a valid session only the
		// login dialog opens, with no TencentLoginListener.
		this.context = context;
		this.listener = listener;
		QQHandler tencentHandler =(QQHandler) platforms
				.getHandler(1);
		if (!tencentHandler.isSessionValid(context)) {
			loginTencent(context, null);
		} else {
			postTencentShare(context, shareContent,filePath,isApkResource);
		}
	}
	
	private void postTencentShare(final Context context,
			final String shareContent,final String filePath,final boolean isApkResource) {
		// Uses the same Activity cast and UI-thread progress dialog as postSinaShare, so the
		// context must again be an Activity.
		this.context = context;
		final QQHandler tencentHandler =(QQHandler) platforms
				.getHandler(1);
		//显示正在加载进度条
		if(!((Activity)context).isFinishing()){
			((Activity)context).runOnUiThread(new Runnable() {
					
				@Override
				public void run() {
					progressDialog = ProgressDialog.show(context, "", "正在提交分享，请稍后...");
				}
			});
		}		
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				ShareData shareData = new ShareData();
				shareData.setText(shareContent);
				// Tencent always goes through shareFile, even when filePath is empty and the share
				// is text only.
				shareData.setFilePath(filePath);
				shareData.setApkResource(isApkResource);
				tencentHandler.shareFile(context, shareData, new ShareCallback() {
							
					@Override
					public void onStart() {
							
					}
					
					@Override
					public void onSuccess(Object data) {
						// type stays "" for sources other than 4099, 4101 and 4103, but in that
						// case the point thread below is not started, so "" is never sent.
						String type = "";
						if (ShareHelper.shareSource == 4099) {
							type = "4";
						} else if (ShareHelper.shareSource == 4101) {
							type = "2";
						} else if (ShareHelper.shareSource == 4103) {
							type = "3";
						}
						final String pointType = type;
						if (ShareHelper.shareSource == 4099 || ShareHelper.shareSource == 4101 || ShareHelper.shareSource == 4103) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									CaiYinJiFenManBiBiz gainPointBiz = new CaiYinJiFenManBiBiz(context);
									ResultEntity resultEntity = gainPointBiz.gainPoint(pointType);
									if (resultEntity != null && resultEntity.isSuccessed()
											&& !context.getString(R.string.jifen_get_limit).equals(resultEntity.getResMsg())) {
										toastMessage = resultEntity.getResMsg();
										handler.sendEmptyMessage(6);
									}
								}
							}).start();
						}else if(ShareHelper.shareSource == 4113 || ShareHelper.shareSource == 4117){//分享活动图片时碰撞热度
							// Same campaign post as the Sina file path, but with "3" for the post
							// and "4" for the statistics log.
							new Thread(new Runnable() {
								@Override
								public void run() {
									CaiYinMarketBiz caiYinMarketBiz = new CaiYinMarketBiz(context);
									LogUtil.logDebug("ShareConstant.EVENT_TEMPLATE_PARAM_CAMPAIGNIDID="+ShareAppConfig.campaignId);
									LogUtil.logDebug("ShareConstant.EVENT_TEMPLATE_PARAM_MEDIAID="+ShareAppConfig.mediaId);
									ResultEntity resultEntity = caiYinMarketBiz.postCamMediaShare(ShareAppConfig.campaignId, ShareAppConfig.mediaId, "3");
									StatisticsManager.getInstance().logActivityShare(
											context, ShareAppConfig.campaignId, "4");
									if (resultEntity!=null && resultEntity.isSuccessed() == true) {
										LogUtil.logDebug("腾讯微博分享活動圖片成功");
									}
								}
							}).start();
						}

						LogUtil.logDebug("分享到腾讯微博成功");
						// Code 4 is sent for every source, right after any background thread is
						// started and without waiting for it.
						Message message = new Message();
						message.what = 4;
						message.obj = "分享到腾讯微博成功";
						handler.sendMessage(message);
					}
						
					@Override
					public void onFailure(OperationResult2 result) {
						LogUtil.logDebug("分享到腾讯微博失败");
						// Code 5 carries result.getMessage() for the toast and leads to
						// dismissAndNotifyFailure.
						Message message = new Message();
						message.what = 5;
						message.obj = result.getMessage();
						handler.sendMessage(message);
					}

					@Override
					public void onFinish() {
						
					}
				});
			}
		}).start();
	}
	//分享成功更新界面数据
			private void dismissAndNotifySuccess() {
				// Dismisses only a dialog that is still showing, so one never shown or already
				// dismissed is skipped. Then the current listener, which may be null, is told.
				if(progressDialog != null && progressDialog.isShowing()){					
					progressDialog.dismiss();
				}
				if (listener != null) {
					listener.onSuccess();
				}
			}
			
	//分享失败更新界面数据
		private void dismissAndNotifyFailure() {
			// Same order for failure: the dialog first, then listener.onFailure, which gets no
			// reason; the reason appears only in the toast.
			if(progressDialog != null && progressDialog.isShowing()){					
				progressDialog.dismiss();
			}
			if (listener != null) {
				listener.onFailure();
			}
		}
}
