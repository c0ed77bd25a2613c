/*
 * Binds a list of recommended media items to list rows, each shown either as a picture profile
 * (type "0") or as a text content (type "2"), with a popularity counter and a setting button.
 * Tapping the counter updates the shared item object and the row at once, then confirms with the
 * server on a worker thread and rolls back on failure. Tapping the setting button checks network
 * and saved login, shows a loading dialog, then runs the purchase or send flow on worker threads.
 * Worker threads report back only by posting message codes to one shared Handler, which hides the
 * loading dialog and shows toasts.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.MediaInfo;
import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.biz.Interface.PolychromeShowListener;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.Interface.ICaiYinBuyListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.BuyHelper;
import com.melvenia.polychrome.util.CaiXiangSender;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.a.PackageAccessChecker;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;

public class RecommendAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor argument; its MediaInfo objects are changed in place by the vote
	 * handlers, so a redraw shows their latest counts and checked state.
	 */
	ArrayList<MediaInfo> mediaList = new ArrayList<MediaInfo>();
	Context context;
	Activity activity;

	/**
	 * Loading dialog shown before any setting starts; hidden by handler codes 4099, 4100, 4102 and
	 * 4103, or by applyContent when access is denied.
	 */
	ActivityView dialogHelper;

	/**
	 * 图片加载类
	 */
	DownLoadImage imageLoader;
	long rowCounter = 0;
	/**
	 * Set once in the constructor from the screen width and applied to every picture container, so
	 * all image rows have the same fixed size.
	 */
	private int itemWidth = 0;
	private int itemHeight = 0;
	private DisplayMetrics metrics;

	/**
	 * Tip handed over by CaiXiangSender through setTip; shown and cleared by code 4103, so a later
	 * 4103 without a tip falls back to the generic failure text.
	 */
	String pendingTip = "";
	/**
	 * Blocks a second picture vote while one is in flight: set on click and reset by the worker
	 * thread on either outcome. Text rows have no such flag.
	 */
	boolean supporting = false;
	/**
	 * Created without an explicit Looper, so callbacks run on the Looper of the thread that builds
	 * the adapter; worker threads post codes here instead of touching views or toasts themselves.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Code 0 means a vote succeeded and 1 that it failed. 4099 is a setting failure with
			// an optional "tishi" text, and 4100 a picture setting success. 4102 and 4103 arrive
			// through the sendHanlde callback given to CaiXiangSender.
			switch (msg.what) {
			case 0:
				ToastUtil.showLongToast(context, "人气+1");
				break;
			case 1:
				ToastUtil.showLongToast(context, "添加人气失败,请稍候重试!");
				// The worker thread has already restored the count and cleared the checked flag,
				// so the redraw unticks the box that was ticked early and shows the old count.
				notifyDataSetChanged();
				break;
			case 4099:
				dialogHelper.hideLoading();
				Bundle figuredata = msg.getData();
				String defaultTishi = context.getString(R.string.gallery_detail_setting_to_other_fail);
				String tishi = defaultTishi;
				// A blank tip, such as the empty one sent by lookTaocanbao, falls back to the
				// default failure string.
				if (figuredata != null && !StringUtil2.isBlank(figuredata.getString("tishi"))) {
					tishi = figuredata
							.getString("tishi");
				}
				AppSettings.showError(tishi);
				break;
			case 4100:
				dialogHelper.hideLoading();
				AppSettings.showError(context
						.getString(R.string.image_setting_suc));
				break;
			case 4102:
				dialogHelper.hideLoading();
				ToastUtil.showToast(activity, R.string.text_setting_suc);
				break;
			case 4103:
				dialogHelper.hideLoading();
				// The tip is used only once; clearing it keeps a stale message from showing on a
				// later failure.
				if(!TextUtils.isEmpty(pendingTip))
				{
					ToastUtil.showToast(activity, pendingTip);
					pendingTip = "";
				}
				else
				{
					ToastUtil.showToast(activity, R.string.gallery_detail_setting_to_other_fail);
				}
				break;
			default:
				break;
			}
			return false;
		}
	});

	public RecommendAdapter(ArrayList<MediaInfo> mediaList, Activity activity,
			ActivityView dialogActivity) {
		dialogHelper = dialogActivity;
		this.mediaList = mediaList;
		// The application context serves resources, the image loader and the biz objects; the
		// activity is kept for UI-thread work, toasts, dialogs and launching screens.
		this.context = activity.getApplicationContext();
		this.activity = activity;
		Drawable defaultPic = context.getResources().getDrawable(
				R.drawable.default_preview);
		this.imageLoader = new DownLoadImage(context, this, defaultPic);

		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Example: a 1080 px wide screen gives itemWidth 1050 and itemHeight 1050*16/17 = 988 with
		// integer division.
		itemWidth = metrics.widthPixels - 30;
		itemHeight = (itemWidth * 16) / 17;	
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows.
		if (mediaList != null && mediaList.size() > 0) {
			return mediaList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mediaList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The id is just the position, so ids change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(final int position, View rowView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled. The holder is built once per inflated row and kept as its tag, so
		// every branch below must reset the visibility, listeners and checkbox state it relies on.
		if (rowView == null) {
			holder = new ViewHolder();
			rowView = View.inflate(context, R.layout.recommend_list_item_layout,
					null);

			holder.contentText = (TextView) rowView
					.findViewById(R.id.content_id);
			holder.picContainer = (FrameLayout) rowView
					.findViewById(R.id.pic_fl);
			holder.picImage = (ImageView) rowView.findViewById(R.id.pic_iv);
			// These LinearLayout params assume the picture container sits directly in a
			// LinearLayout.
			holder.picContainer.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
			holder.imgNameText = (TextView) rowView
					.findViewById(R.id.img_name_tv);
			holder.flowerCountText = (TextView) rowView
					.findViewById(R.id.flower_tv);
			holder.flowerCheckBox = (CheckBox) rowView
					.findViewById(R.id.flower_cb);
			holder.settingButton = (Button) rowView
					.findViewById(R.id.setting_btn);
			holder.flowerLayout = (LinearLayout) rowView
					.findViewById(R.id.flower_ll);
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) rowView.getTag();
		}

		if ((mediaList != null) && (mediaList.size() > 0)) {
			MediaInfo mediaInfo = mediaList.get(position);
			if(mediaInfo!=null){
				// "0" renders a picture profile and "2" a text content; any other type leaves the
				// row's fields untouched.
				if (mediaInfo.type.equals("0")) {

					holder.settingButton.setText("设为通话屏显");
					holder.contentText.setVisibility(View.GONE);
					holder.picContainer.setVisibility(View.VISIBLE);

					// 图片
					final CRSProfile profile = mediaInfo.crsProfile;
					// Loads the profile's hiFiUrl into the image view through the loader, which
					// was built with default_preview as its placeholder.
					imageLoader.setImgBackgroundDrawable(
							holder.picImage, profile.hiFiUrl, position);
					holder.imgNameText.setText(profile.crsName);
					holder.flowerCountText.setText(profile.getSupport());			
					
					holder.picContainer.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							// The detail screen takes a list, so the single profile is wrapped and
							// opened at index 0.
							ArrayList<CRSProfile> list = new ArrayList<CRSProfile>();
							list.add(profile);
							IntentLauncher.openImageDetail(activity, list,
									0, false);
						}
						
					});
					holder.settingButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The network is checked before login. Without a saved login the user
							// gets a tip and the login flow instead of a setting. The loading
							// dialog is posted to the UI thread before applyProfile starts its
							// worker thread.
							if (AppSettings.isNetworkConnected()) {
								if (AppSettings.isSaveLogin()) {
									activity.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											dialogHelper
													.showGreyLoading(R.string.setting_tip);
										}

									});
									applyProfile(profile);
								} else {
									AppSettings
											.showError(context
													.getString(R.string.login_after_tip));
									LoginHelper.loginDefault(activity, false);
								}
							} else {
								AppSettings
										.showError(context
												.getString(R.string.no_make_network_tip));
							}
						}

					});
					// An item that is already voted gets its listener cleared, so a recycled row
					// does not keep the previous item's vote listener.
					if (profile.isCheck) {
						holder.flowerCheckBox.setChecked(true);
						holder.flowerLayout.setOnClickListener(null);
					} else {
						holder.flowerCheckBox.setChecked(false);
						final ViewHolder holder1 = holder;
						holder.flowerLayout
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Optimistic vote: the box is ticked and the count raised
										// before the server answers. For example, support "12"
										// shows "13" at once; if the call fails the worker sets it
										// back to "12" and code 1 redraws the row.
										if (!profile.isCheck && !supporting) {
											supporting = true;
											holder1.flowerCheckBox
													.setChecked(true);
											int supportCount = 0;
											// An empty support string shows 0 instead of being
											// parsed.
											if (!TextUtils.isEmpty(profile.support))
												supportCount = Integer.valueOf(profile.support) + 1;
											profile.setSupport(String.valueOf(supportCount));
											holder1.flowerCountText.setText(profile.getSupport());
											new Thread(new Runnable() {

												@Override
												public void run() {
													CaiYinDetailInfoBiz detailInfoBiz = new CaiYinDetailInfoBiz(context);
													ResultEntity result = detailInfoBiz.supportVote(profile.getContentId());
													if(result != null && result.isSuccessed()){
														// isCheck is set only after the server succeeds, so
														// later rebinds keep the box ticked with no
														// listener.
														profile.isCheck = true;
														supporting = false;
														handler.sendEmptyMessage(0);
													}else {
														int restoredCount = 0;
														if (!TextUtils.isEmpty(profile.support))
															restoredCount = Integer.valueOf(profile.support) - 1;
														supporting = false;
														profile.setSupport(String.valueOf(restoredCount));
														profile.isCheck = false;
														handler.sendEmptyMessage(1);
													}
												}
												
											}).start();
										}
									}
								});
					}
				} 
				else if (mediaInfo.type.equals("2")) {
					holder.settingButton.setText("设为文本彩印");
					holder.contentText.setVisibility(View.VISIBLE);
					holder.picContainer.setVisibility(View.GONE);
					// Alternates text backgrounds by row parity: even rows get bg_text1 and odd
					// rows bg_text.
					if(position%2==0){
						holder.contentText.setBackgroundResource(R.drawable.bg_text1);
					}else if (position%2==1){
						holder.contentText.setBackgroundResource(R.drawable.bg_text);
					}
					// 内容
					final Content content = mediaInfo.content;
					// A tap on the text opens its detail screen by content id. The button follows
					// the same network, login and loading order as picture rows, but through
					// applyContent.
					holder.contentText.setText(content.contentText);
					holder.flowerCountText.setText(content.getFlowers());
					holder.contentText.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							IntentLauncher.openTextDetail(activity, content.getContentId(), false, false);
						}	
					});
					
					holder.settingButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (AppSettings
									.isNetworkConnected()) {
								if (AppSettings.isSaveLogin()) {
									activity.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											dialogHelper
													.showGreyLoading(R.string.setting_tip);
										}

									});
									applyContent(content);
								} else {
									AppSettings
											.showError(context
													.getString(R.string.login_after_tip));
									LoginHelper.loginDefault(activity, false);
								}
							} else {
								AppSettings
										.showError(context
												.getString(R.string.no_make_network_tip));
							}
						}
					});

					if (content.isChecked) {
						holder.flowerCheckBox.setChecked(true);
						holder.flowerLayout.setOnClickListener(null);
					} else {
						holder.flowerCheckBox.setChecked(false);
						final ViewHolder holder1 = holder;
						holder.flowerLayout
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Same optimistic flow as picture votes but guarded only
										// by isChecked: flowers "7" shows "8" at once and returns
										// to "7" if postContentFlowers fails.
										if (!content.isChecked) {
											holder1.flowerCheckBox
													.setChecked(true);
											int flowerCount = 0;
											// Null or empty flowers gives 0 instead of being
											// parsed.
											if (content != null && content.flowers != null && !content.flowers.equals("")) {
												flowerCount = Integer
														.valueOf(content.flowers) + 1;
											}
											content.setFlowers(String.valueOf(flowerCount));
											holder1.flowerCountText.setText(content.getFlowers());
											new Thread(new Runnable() {

												@Override
												public void run() {
													CaiYinDetailInfoBiz detailInfoBiz = new CaiYinDetailInfoBiz(context);
													ResultEntity result = detailInfoBiz.postContentFlowers(content.contentId);
													if (result != null && result.isSuccessed()) {
														content.isChecked = true;
														handler.sendEmptyMessage(0);
													} else {
														int tmpNum = 0;
														if (content != null && content.flowers != null && !content.flowers.equals("")) {
															tmpNum = Integer.valueOf(content.flowers) - 1;
														}
														content.setFlowers(String.valueOf(tmpNum));
														content.isChecked = false;
														handler.sendEmptyMessage(1);
													}
												}
												
											}).start();
										}
									}
								});
					}
				}
			}
		}
		return rowView;
	}

	/**
	 * Caches a row's child views so a recycled row does not have to look them up again.
	 */
	public class ViewHolder {

		/**
		 * 文本内容显示区域
		 */
		TextView contentText;
		FrameLayout picContainer;
		ImageView picImage;
		/**
		 * 图片文件名
		 */
		TextView imgNameText;
		/**
		 * 人气值
		 */
		TextView flowerCountText;
		/**
		 * 人气按钮
		 */
		CheckBox flowerCheckBox;
		/**
		 * 设置按钮
		 */
		Button settingButton;
		
		LinearLayout flowerLayout;
	}
	
	/**
	 * Runs the purchase on a worker thread with the current mode, description and target list from
	 * CaiXiangSettingLogic. Results come back only through buyListener: setCaiYin continues to
	 * setCaiYinShow2, and every other callback ends in code 4099.
	 */
	public void applyProfile(CRSProfile item) {

		final CRSProfile profile = item;
		final BuyHelper buyHelper = BuyHelper.getInstance(activity);
		new Thread(new Runnable() {

			@Override
			public void run() {
				buyHelper.buy(profile, "",
						CaiXiangSettingLogic.getInstance().getMode(),
						CaiXiangSettingLogic.getInstance().getDesString(), "",
						CaiXiangSettingLogic.getInstance().getSettingObjectList(), buyListener, false);
			}
		}).start();

	}
	/**
	 * Only the first argument, the show id from setCaiYin, is used; it is passed on to
	 * setCaiYinShow2.
	 */
	private void applyCaiYin(String hFormat, String mFormat, String vFormat,
			String amount, String svcId, ArrayList<String> toPhoneList) {
		setCaiYinShow2(hFormat);
	}
	/**
	 * Turns each purchase outcome into a handler message, so the loading dialog is hidden
	 * whichever path the purchase takes.
	 */
	private ICaiYinBuyListener buyListener = new ICaiYinBuyListener(){
		
		@Override
		public void setCaiYin(String showId, String extra, String mFormat,
				String vFormat, String amount, String svcId, ArrayList<String> toPhoneList) {
			applyCaiYin(showId, mFormat, vFormat, amount, svcId, toPhoneList);	
		}
		
		@Override
		public void cancelBuy() {
			sendSettingFailure(context.getString(R.string.caixiang_list_adapter_message_one));
		}

		@Override
		public void buyStatusFailure() {
			sendSettingFailure(context.getString(R.string.caixiang_list_adapter_message_two));
		}

		@Override
		public void buyFailure(String message) {
			sendSettingFailure(message);
		}

		@Override
		public void buyStatusErro() {
			sendSettingFailure(context.getString(R.string.caixiang_list_adapter_message_three));
		}

		@Override
		public void lookTaocanbao() {
			// Sends an empty tip, so the handler shows the default failure text.
			sendSettingFailure("");
		}
	};

	/**
	 * Posts code 4099 with the tip in a "tishi" bundle entry. It only posts to the handler, so
	 * worker threads can call it.
	 */
	private void sendSettingFailure(String tishi) {
		Message message = new Message();
		Bundle data = new Bundle();
		data.putString("tishi", tishi);
		message.what = 4099;
		message.setData(data);
		handler.sendMessage(message);
	}
	/**
	 * Calls setCaiYinShow on a new thread with the show id, the fixed argument "3" and the current
	 * setting-logic values. On success it broadcasts SETTING_SUC_TIP_ACTION and then posts 4100;
	 * otherwise it posts 4099 with the generic failure text.
	 */
	public void setCaiYinShow2(final String showId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinSettingBiz caiYinSettingBiz = new CaiYinSettingBiz(
						context);
				ResultEntity result = caiYinSettingBiz.setCaiYinShow(showId,
						"3", "", CaiXiangSettingLogic.getInstance().getMode(),
						CaiXiangSettingLogic.getInstance().getDesString(), "",
						CaiXiangSettingLogic.getInstance().getSettingObjectList());
				if (result != null && result.isSuccessed()) {
					Intent sucIntent = new Intent(BaseActivity.SETTING_SUC_TIP_ACTION);
					context.sendBroadcast(sucIntent);
					handler.sendEmptyMessage(4100);
				} else {
					sendSettingFailure(context
							.getString(R.string.gallery_detail_setting_to_other_fail));
				}
			}
		}).start();
	}

	/**
	 * Runs on the worker thread started by applyContent. It hands the content id, text and current
	 * target list to CaiXiangSender. The listener stores any tip in pendingTip for code 4103 and
	 * forwards each result code to the handler.
	 */
	private void showContent(Content content, boolean byAuto) {

		ArrayList<Content> fail = new ArrayList<Content>();
		ArrayList<String> settingObjectlist = CaiXiangSettingLogic
				.getInstance().getSettingObjectList();
		LogUtil.log("new content:" + content.contentId);
		CaiXiangSender.send(byAuto, context, content.getContentId(), content.getContentText(), settingObjectlist,  new PolychromeShowListener(){

			@Override
			public void startAinm() {
				
			}

			@Override
			public void setTip(String tip) {
				pendingTip = tip;
				
			}

			@Override
			public void sendHanlde(int what) {
				handler.sendEmptyMessage(what);
			}
			
		}, false);
		
	}
	
	/**
	 * Sends only when PackageAccessChecker grants access. Otherwise it hides the loading dialog on
	 * the UI thread and shows no message.
	 */
	public void applyContent(final Content content){
		if (PackageAccessChecker.getInstance().checkAccess(activity)) {
			new Thread(new Runnable () {
				@Override
				public void run() {
					showContent(content, false);
				}
			}).start();
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialogHelper.hideLoading();
				}
			});
		}
	}
}
