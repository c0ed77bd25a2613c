/*
 * Shows the expanded floating panel: a gallery of recommended items that scrolls by itself, one
 * randomly chosen text with a button that applies it, and a grid of status labels. Network calls
 * run on short-lived background threads. Each thread posts a Message to messageHandler, and only
 * that handler updates the views; message codes 4097 to 4103 separate the cases. The constructor
 * inflates the layout, wires the listeners in initViews and then starts two recommendation loads,
 * whose results may arrive in either order. A tap on the panel background or the back key swaps it
 * for the small window through FloatWindowManager, and most item clicks hide it before starting an
 * activity with FLAG_ACTIVITY_NEW_TASK, which lets startActivity run from a non-Activity context.
 */
package com.melvenia.polychrome.ui.plug;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentList;
import com.melvenia.control.bean.FzTopicTxt;
import com.melvenia.control.bean.FzTopicTxtList;
import com.melvenia.control.bean.RecmndContent;
import com.melvenia.control.bean.RecmndContentList;
import com.melvenia.control.bean.RecmndStatusLable;
import com.melvenia.control.bean.RecmndStatusLableList;
import com.melvenia.control.bean.SusFrameRecmndResult;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.biz.CaiYinBuyBiz;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.ui.CaiyinLibraryImageMoreActivity;
import com.melvenia.polychrome.ui.EventTemplateActivity;
import com.melvenia.polychrome.ui.ImageDetailActivity;
import com.melvenia.polychrome.ui.MyPackageActivity;
import com.melvenia.polychrome.ui.NewUserExpePackageActivity;
import com.melvenia.polychrome.ui.PBSTemplateActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.SettingActivity;
import com.melvenia.polychrome.ui.VideoDetailActivity;
import com.melvenia.polychrome.ui.adapter.GalleryImageAdapter;
import com.melvenia.polychrome.ui.adapter.StatusAdapter2;
import com.melvenia.polychrome.ui.channel.StartupUpdater;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.widget.MyGridView;
import com.melvenia.polychrome.common.widget.FillGallery;
import com.norretia.common.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 窗口功能
 * 
 */
public class FloatBigWindow extends LinearLayout {

	/**
	 * Copied from the inflated big_window_layout parameters in the constructor; because the fields
	 * are static, each new instance overwrites the values that every reader sees.
	 */
	public static int layoutWidth;
	public static int layoutHeight;
	LinearLayout bigWindowLayout;
	LinearLayout floatLayout;
	ImageView plugSetImage;
	FillGallery recommendGallery;
	RadioGroup recommendRadioGroup;
	View plugView;
	LinearLayout plugTextLayout;
	TextView titleText, contentText;
	Button settingButton;
	RecmndStatusLableList recmndStatusLables;
	Content currentContent;
	FzTopicTxt currentTopicTxt;
	MyGridView gridView;
	StatusAdapter2 statusAdapter;
	View statusLine;
	LinearLayout statusLayout;

	/**
	 * Items currently behind the gallery; showRecommends replaces the list only when a non-empty
	 * one arrives, so a later empty result keeps the old items on screen.
	 */
	ArrayList<RecmndContent> recmndContents = new ArrayList<RecmndContent>();

	/**
	 * galleryIndex 是当前的页数
	 */
	private int galleryIndex = 0;
	/**
	 * autoScrolling 是否自动滚动 默认为true
	 */
	private Boolean autoScrolling = true;
	/**
	 * At most one scroll thread per instance, because startAutoScroll creates one only while this
	 * is null.
	 */
	Thread scrollThread = null;
	/**
	 * recmndCount 推荐内容的数量
	 */
	int recmndCount = 0;
	
	/**
	 * Filled from the display metrics in initViews and used only to size the text panel and the
	 * status grid.
	 */
	int screenWidth = 0;
	
	/**
	 * Labels bound to StatusAdapter2; assigned once, from the first successful load that carries
	 * labels, and mutated in place by selectStatusLable.
	 */
	ArrayList<RecmndStatusLable> statusLables = new ArrayList<RecmndStatusLable>();
	/**
	 * Position of the selected label in statusLables, or -1 when no label is selected.
	 */
	int selectedStatusIndex = -1;
	/**
	 * Cleared by the first load result that has labels, so later loads never rebuild the grid
	 * adapter and never discard the user's selection.
	 */
	boolean firstLoad = true;

	/**
	 * Used for every intent, toast and biz object; getContext() from the view returns the same
	 * object given to super.
	 */
	Context context;

	/**
	 * Field initializers, messageHandler among them, run before this body, so the load threads
	 * started at the end always have a handler to post to.
	 */
	public FloatBigWindow(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.float_window_big,
				this);
		initViews();
		View view = findViewById(R.id.big_window_layout);
		// Read after inflate, because only then does big_window_layout exist with the sizes
		// declared in the layout resource.
		layoutWidth = view.getLayoutParams().width;
		layoutHeight = view.getLayoutParams().height;
		// Two loads run in parallel; the one with isFirst false is the only one whose failure
		// shows a toast (arg1 1 in case 4098).
		loadRecommends(true);
		loadRecommends(false);
	}

	/**
	 * Must run before any load result arrives, because the handler cases write into the views
	 * looked up here.
	 */
	protected void initViews() {

		bigWindowLayout = (LinearLayout) findViewById(R.id.big_window_layout);
		// A tap on the outer layout collapses to the small window; the inner views have their own
		// listeners.
		bigWindowLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FloatWindowManager.hideBigWindow(context);
				FloatWindowManager.showSmallWindow(context);
			}
		});

		floatLayout = (LinearLayout) findViewById(R.id.float_layout);
		plugSetImage = (ImageView) findViewById(R.id.plug_set_iv);
		recommendGallery = (FillGallery) findViewById(R.id.gallery_recommend_fillgallery);
		recommendRadioGroup = (RadioGroup) findViewById(R.id.recommend_radiogroup);
		titleText = (TextView) findViewById(R.id.plug_text_title);
		contentText = (TextView) findViewById(R.id.plug_text_content);
		settingButton = (Button) findViewById(R.id.setting_btn);
		plugView = findViewById(R.id.plug_view);
		plugTextLayout = (LinearLayout)findViewById(R.id.plug_text_layout);
		statusLine = findViewById(R.id.status_line);
		statusLayout = (LinearLayout)findViewById(R.id.status_layout);
		
		DisplayMetrics dm = new DisplayMetrics();  
		dm =  context.getApplicationContext().getResources().getDisplayMetrics();  
		screenWidth = dm.widthPixels;
		// The text panel is two thirds of the screen width and centred; for example, 1080 px gives
		// 720 px wide with wrap-content height.
		LayoutParams floatLayoutParams = new LayoutParams(screenWidth * 2 /3, LayoutParams.WRAP_CONTENT);
		floatLayoutParams.gravity = Gravity.CENTER;
		floatLayout.setLayoutParams(floatLayoutParams);
		
		gridView = (MyGridView)findViewById(R.id.gv);
		// The grid matches the panel width and is one sixth of the screen high; 1080 px gives 720
		// x 180.
		LayoutParams statusLayoutParams = new LayoutParams(screenWidth * 2 /3, screenWidth/6);
		gridView.setLayoutParams(statusLayoutParams);
		// Logged-in taps are routed through message 4099, so selectStatusLable always runs on the
		// handler thread; other taps collapse the panel instead.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(AppSettings.isSaveLogin()){
					Message msg = new Message();
					msg.what = 4099;
					msg.arg1 = position;
					messageHandler.sendMessage(msg);
				}else{
					FloatWindowManager.hideBigWindow(context);
					showLoginRequired();
				}
			}
		});
		recommendGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {// 滑动监听

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Returns before any indicator work, because position % recmndCount would
						// divide by zero while no items are loaded.
						if (recmndContents == null || recmndCount <= 0) {
							return;
						}
						galleryIndex = position;
						// Positions near the start are pushed forward by two full rounds so the
						// user can keep swiping left; with 3 items, position 2 becomes index 8,
						// and 8 % 3 still points at the same item.
						if (position < recmndCount * 2) {
							galleryIndex = (recmndCount * 2) + galleryIndex;
							recommendGallery.setSelection(galleryIndex, true);
						}
						// Exactly one dot, the one for position % recmndCount, gets the selected
						// drawable; every other dot is reset to the plain one.
						if (recommendRadioGroup != null) {
							recommendRadioGroup.getChildAt(position % recmndCount)
									.setBackgroundResource(R.drawable.ico_img_advance_sel);
							for (int i = 0; i < recmndCount; i++) { // 对应圆点的切换
								if (i != (position % recmndCount)) {
									recommendRadioGroup.getChildAt(i).setBackgroundResource(R.drawable.ico_img_advance);
								}
							}
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});
		recommendGallery.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (recmndContents == null || recmndContents.size() <= 0) {
					return;
				}
				// Gallery positions run past the list length, so the modulo maps any position back
				// to a list index; with 4 items, position 9 opens item 1.
				final RecmndContent content = recmndContents.get(position
						% recmndContents.size());
				if (content == null) {
					return;
				}
				// The type string picks the target screen; types not listed here do nothing, and
				// types 2, 3 and 5 report the visit before opening.
				if (!StringUtil2.isBlank(content.type)
						&& "0".equals(content.type)) {// 图片
					FloatWindowManager.hideBigWindow(context);
					// The integer given to openImageLibrary is sent as mType: 2 here, 3 for type 8
					// and 1 for type 9.
					openImageLibrary(content, 2);
				} else if (!StringUtil2.isBlank(content.type)
						&& "2".equals(content.type)) {
					StartupUpdater.reportActivityVisit(content.recmndContentId,
							context);
					FloatWindowManager.hideBigWindow(context);
					openPbsTemplate(content);
				} else if (!StringUtil2.isBlank(content.type)
						&& "3".equals(content.type)) {
					StartupUpdater.reportActivityVisit(content.recmndContentId,
							context);
					FloatWindowManager.hideBigWindow(context);
					openEventTemplate(content);
				} else if (!StringUtil2.isBlank(content.type)
						&& "5".equals(content.type)) {
					StartupUpdater.reportActivityVisit(content.recmndContentId,
							context);
					FloatWindowManager.hideBigWindow(context);
					openUrl(content);
				} else if (!StringUtil2.isBlank(content.type)
						&& "7".equals(content.type)) {
					// 1包包
					FloatWindowManager.hideBigWindow(context);
					Intent intent = new Intent();
					intent.setClass(context, NewUserExpePackageActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else if (!StringUtil2.isBlank(content.type)
						&& "8".equals(content.type)) {
					// 人脸图片
					FloatWindowManager.hideBigWindow(context);
					openImageLibrary(content,3);
				} else if (!StringUtil2.isBlank(content.type)
						&& "9".equals(content.type)) {
					// 风景图片
					FloatWindowManager.hideBigWindow(context);
					openImageLibrary(content,1);
				}else if (!StringUtil2.isBlank(content.type)
						&& "10".equals(content.type)) {
					// 温馨提示
					FloatWindowManager.hideBigWindow(context);
					openTextDetail(content);
				}else if (!StringUtil2.isBlank(content.type)
						&& "11".equals(content.type)) {
					FloatWindowManager.hideBigWindow(context);
					openVideoDetail(content);
				}else if (!StringUtil2.isBlank(content.type)
						&& "12".equals(content.type)) {
					// gif图片
					new Thread(new Runnable(){
						@Override
						public void run() {
							// The detail request for type 12 runs off the UI thread; the handler
							// receives the result as 4102 and opens the viewer only if it
							// succeeds.
							CaiYinMarketBiz templateLogic = new CaiYinMarketBiz(context);
							ResultUtil<CRSProfile> result = templateLogic.getDetail(content.recmndContentId,
									"1");
							Message msg = new Message();
							msg.what = 4102;
							msg.obj = result;
							messageHandler.sendMessage(msg);
						}
						
					}).start();
					
					
				} 
			}
			
		});
		plugSetImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FloatWindowManager.hideBigWindow(context);
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, SettingActivity.class);
				context.startActivity(intent);
			}
		});
		// The apply button acts on whichever text showRandomText last picked: a Content, a
		// FzTopicTxt, or neither, which only shows a failure toast.
		settingButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				if(AppSettings.isSaveLogin()){
					if (currentContent != null) {
						// The integer argument differs between the two branches: 3 for a Content
						// and 8 for a topic text.
						StatisticsManager.getInstance().logResLocationAccessClick(
								context,3,"0","8");
						// Two checks run in order: loadTryText gates the right to use the button
						// at all, then loadTextTrim decides between applying now and sending the
						// user to MyPackageActivity.
						if (SharedPreferencesSDKUtil.loadTryText(context)) {// 只要有按钮使用权利，而且使用类型也对的上就能用
							if (SharedPreferencesSDKUtil.loadTextTrim(context)) {// 剩余条数
								// Copied to a final local so the thread keeps the item it was
								// started for, even if a later load replaces currentContent.
								final Content content = currentContent;
								new Thread(new Runnable() {

									@Override
									public void run() {
										// Buy and setup run in sequence; setup is attempted only
										// after a successful buy, and a failure at either step
										// shows the same text_setting_fail toast.
										CaiYinBuyBiz buyBiz = new CaiYinBuyBiz(
												context);
										ResultEntity resultEntity = buyBiz
												.postBuyContent(content.contentId);
										if (resultEntity != null
												&& resultEntity.isSuccessed()) {
											CaiYinSettingBiz biz = new CaiYinSettingBiz(
													context);
											// The setting targets, description string and mode all
											// come from the CaiXiangSettingLogic singleton, not
											// from this view.
											resultEntity = biz
													.postSetupContent(
															content.contentId,
															CaiXiangSettingLogic
																	.getInstance()
																	.getSettingObjectList(),
															content.contentText,
															CaiXiangSettingLogic
																	.getInstance()
																	.getDesString(),
															CaiXiangSettingLogic
																	.getInstance()
																	.getMode());
											if (resultEntity != null
													&& resultEntity
															.isSuccessed()) {
												// The broadcast is sent only when both steps
												// succeed, before the success toast is queued.
												Intent intent = new Intent(
														BaseActivity.SETTING_SUC_TIP_ACTION);
												context.sendBroadcast(intent);
												Message msg = new Message();
												msg.what = 4100;
												msg.obj = context
														.getResources()
														.getString(
																R.string.text_setting_suc);
												messageHandler
														.sendMessage(msg);
											} else {
												// 设置失败
												Message msg = new Message();
												msg.what = 4100;
												msg.obj = context
														.getResources()
														.getString(
																R.string.text_setting_fail);
												messageHandler
														.sendMessage(msg);
											}
										} else {
											// 购买失败
											Message msg = new Message();
											msg.what = 4100;
											msg.obj = context
													.getResources()
													.getString(
															R.string.text_setting_fail);
											messageHandler.sendMessage(msg);
										}
									}
								}).start();


							} else {// 跳转到我的包包
								// Reached when loadTextTrim is false; the panel is hidden and
								// MyPackageActivity opens with typeid "1".
								FloatWindowManager.hideBigWindow(context);
								ToastUtil
										.showToast(
												getContext(),
												context.getString(R.string.float_window_big_view_toast_one));
								Intent intent = new Intent();
								Bundle mBundle = new Bundle();
								mBundle.putString("typeid", "1");
								intent.setClass(context,
										MyPackageActivity.class);
								intent.putExtras(mBundle);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						} else {

							// No right to use the button: only a toast is shown, and the panel
							// stays open.
							ToastUtil
									.showToast(
											getContext(),
											context.getString(R.string.float_window_big_view_toast_two));

						}
					}else if(currentTopicTxt != null){
						StatisticsManager.getInstance().logResLocationAccessClick(
								context,8,"0","8");
						// Topic texts are gated by loadHasFZSF instead of loadTryText, but share
						// the same loadTextTrim check and MyPackageActivity fallback.
						if (SharedPreferencesSDKUtil.loadHasFZSF(context)){// 只要有按钮使用权利，而且使用类型也对的上就能用
	
							if (SharedPreferencesSDKUtil.loadTextTrim(context)) {// 剩余条数
								new Thread(new Runnable() { // 立即设置分钟信息
	
									@Override
									public void run() {
										// Reads the field currentTopicTxt when the thread runs,
										// not a copy taken at the time of the click.
										CaiYinFZBiz fzBiz = new CaiYinFZBiz(context);
										ResultEntity resultEntity = fzBiz.postSetTask(currentTopicTxt.txtId);
										
										if (resultEntity != null && resultEntity.isSuccessed()) {
						
											Message msg = new Message();
											msg.what = 4100;
											msg.obj = context.getResources().getString(R.string.text_setting_suc);
											messageHandler.sendMessage(msg);
											
										} else {
											// 设置失败
											Message msg = new Message();
											msg.what = 4100;
											msg.obj = context.getResources().getString(R.string.setting_fenzhong_fail);
											messageHandler.sendMessage(msg);
										}
									}
								}).start();
															
							} else {// 跳转到我的包包
								FloatWindowManager.hideBigWindow(context);
								ToastUtil
										.showToast(
												getContext(),
												context.getString(R.string.float_window_big_view_toast_one));
								Intent intent = new Intent();
								Bundle mBundle = new Bundle();
								mBundle.putString("typeid", "1");
								intent.setClass(context,
										MyPackageActivity.class);
								intent.putExtras(mBundle);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						} else {
							ToastUtil
							.showToast(
									context,
									context.getString(R.string.no_fz_tip));
						}
					}else {
						// With no text picked, the failure string goes through message 4100 rather
						// than a direct toast.
						Message msg = new Message();
						msg.what = 4100;
						msg.obj = context
								.getResources()
								.getString(R.string.gallery_detail_setting_to_other_fail);
						messageHandler
								.sendMessage(msg);
					}
				}else{
					FloatWindowManager.hideBigWindow(context);
					showLoginRequired();
				}
			}
		});
	}
	
	/**
	 * A tap on a different label selects it, clears all others and sets the status; a tap on the
	 * selected label clears it and cancels the status. For example, with label 1 selected, tapping
	 * 1 leaves the index at -1, and tapping 2 moves it to 2. Positions outside the list are
	 * ignored.
	 */
	public void selectStatusLable(int position){
		if(statusLables!=null&&statusLables.size()>position){
			if(selectedStatusIndex != position){
				for(int i=0;i<statusLables.size();i++){
					RecmndStatusLable lable = statusLables.get(i);
					if(i == position){
						selectedStatusIndex = position;
						lable.setSelected(true);
						// The network update starts once, for the tapped label, while the loop is
						// still clearing the others.
						setMyMoodsThread(lable.recmndStatusId);
					}else{
						lable.setSelected(false);
					}
				}
			}else{
				// This branch runs only when position equals selectedStatusIndex, so the index
				// here is valid and not -1.
				RecmndStatusLable lable = statusLables.get(selectedStatusIndex);
				lable.setSelected(false);
				selectedStatusIndex = -1;
				cancelMyStatus();
			}
		}
	}
	
	/**
	 * Sets the status for a fixed window that starts 2 minutes from now and ends 2 hours later;
	 * success posts 4101, which refreshes the grid, and failure posts 4100.
	 */
	private void setMyMoodsThread(final String statusId) {
		new Thread(new Runnable() {
			
						@Override
						public void run() {
							SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
							long now = System.currentTimeMillis();
							// Offsets in milliseconds: 2 minutes ahead and 122 minutes ahead; at
							// 10:00 the window runs from 10:02 to 12:02 in the yyyyMMddHHmm
							// format.
							String fromDay = sdf.format(new Date(now + 1000 * 60 * 2));
							String toDay = sdf.format(new Date(now + 1000 * 60 * 122));

							CaiYinAdminBiz adminLogic = new CaiYinAdminBiz(context);
							ResultEntity result = adminLogic.setMyStatus(statusId, "1", fromDay, toDay);
							Message msg = new Message();
							if (result != null && result.isSuccessed()) {
								msg.what = 4101;
								msg.obj = getResources().getString(R.string.save_status_suc);
							}else{
								msg.what = 4100;
								msg.obj = getResources().getString(R.string.save_status_fail);
							}
							messageHandler.sendMessage(msg);
						}
					}).start();
			}
		
	private void cancelMyStatus(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				CaiYinAdminBiz adminLogic = new CaiYinAdminBiz(context);
				// Uses mode "0" with a blank id and blank dates, unlike the "1" and the real
				// values passed by setMyMoodsThread.
				ResultEntity result = adminLogic.setMyStatus("", "0", "", "");
				Message msg = new Message();
				if (result != null && result.isSuccessed()) {
					msg.what = 4101;
					msg.obj = getResources().getString(R.string.cancel_status_suc);
				}else{
					msg.what = 4100;
					msg.obj = getResources().getString(R.string.cancel_status_fail);
				}
				messageHandler.sendMessage(msg);
			}
		}).start();
	}
	
	private void showLoginRequired(){
            
	}
	
	/**
	 * Draws one random index across both lists combined, so each item has an equal chance
	 * whichever list it is in. The chosen item goes into currentContent or currentTopicTxt, and
	 * the other field is cleared. If both lists are empty, the text panel is hidden.
	 */
	private void showRandomText(ContentList randomTexts,FzTopicTxtList topicTxtList){
		int textCount = 0;
		int topicCount = 0;
		if(randomTexts!=null&&randomTexts.contentList!=null&&randomTexts.contentList.size()>0){
			textCount = randomTexts.contentList.size();
		}
		if(topicTxtList!=null&&topicTxtList.fzTopicTxtList!=null&&topicTxtList.fzTopicTxtList.size()>0){
			topicCount = topicTxtList.fzTopicTxtList.size();
		}
		int count = textCount + topicCount;
		if(count > 0){
			plugView.setVisibility(View.VISIBLE);
			plugTextLayout.setVisibility(View.VISIBLE);
			Random random = new Random();
			// Indices below textCount pick a text and the rest pick a topic; with 2 texts and 3
			// topics, rand 3 selects topic 3 - 2 = 1.
			int rand = random.nextInt(count);
			if(rand < textCount){				
				currentContent = randomTexts.contentList.get(rand);
				currentTopicTxt = null;
				if (currentContent.contentType != null && !currentContent.contentType.equals("")) {
					titleText.setText(currentContent.contentType);
				}else{
					titleText.setText(context.getString(R.string.plug_text_caiyin));
				}
				contentText.setText(currentContent.contentText);
				PrintLog.i("悬浮框文本显示内容", currentContent.contentText);
			}else{
				currentTopicTxt = topicTxtList.fzTopicTxtList.get(rand-textCount);
				currentContent = null;
				if (currentTopicTxt.propaganda != null && !currentTopicTxt.propaganda.equals("")) {
					titleText.setText(currentTopicTxt.propaganda);
				}else{
					titleText.setText(context.getString(R.string.plug_fz_caiyin));
				}
				contentText.setText(currentTopicTxt.txtContent);
				PrintLog.i("悬浮框文本显示内容", currentTopicTxt.txtContent);
			}
		}else{
			// Hiding the panel leaves currentContent and currentTopicTxt as they were.
			plugView.setVisibility(View.GONE);
			plugTextLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the adapter and the indicator dots for each non-empty list; startAutoScroll does
	 * nothing once a scroll thread exists.
	 */
	private void showRecommends(RecmndContentList recommends) {
		// 显示推荐图片
		if (recommends != null && recommends.recmndContentList != null
				&& recommends.recmndContentList.size() > 0) {
			this.recmndContents = recommends.recmndContentList;
			GalleryImageAdapter imageAdapter = new GalleryImageAdapter(context,recmndContents);
			recmndCount = recmndContents.size();
			recommendGallery.setAdapter(imageAdapter);
			createIndicators(recommendRadioGroup, recmndCount);
			startAutoScroll();
		}
	}

	/**
	 * The thread loops while autoScrolling holds. Every 3000 ms it advances galleryIndex by one
	 * and posts the new index as 4103, and the handler then selects it. The selection listener
	 * writes the real position back into galleryIndex.
	 */
	public void startAutoScroll() {
		if (scrollThread == null) {
			scrollThread = new Thread(new Runnable() {
				public void run() {
					try {
						while (autoScrolling) {
							Thread.sleep(3000);
							Message msg = new Message();
							msg.what = 4103;
							galleryIndex = galleryIndex + 1;
							msg.obj = galleryIndex;
							messageHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			scrollThread.start();

		}
	}

	/**
	 * 根据传递过来的图片张数，生成底部标签点
	 * 
	 * @param group
	 *            底部显示图片标签点的容器view
	 */
	public void createIndicators(RadioGroup group, int size) {
		int galleryCount = size;
		
		if (galleryCount >= 0) { // 这里是和圆点个数相同的额
			// One RadioButton per item, rebuilt from scratch because removeAllViews drops the dots
			// of any earlier list.
			RadioButton[] radioButtons = new RadioButton[galleryCount];
			group.removeAllViews();
			// Each dot is 10 x 10 px, and the same params object is passed to every addView call.
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(10,10);
			for (int i = 0; i < galleryCount; i++) { // 创建圆点并添加到图片标签点viewgroup中
					LinearLayout linearLayout = (LinearLayout) View.inflate(context, R.layout.radiobutton, 
							null);
				radioButtons[i] = (RadioButton) linearLayout
							.findViewById(R.id.radiobutton);
				// The button is detached from its inflated wrapper so it can be added to the group
				// directly; a view with a parent cannot be added elsewhere.
				linearLayout.removeAllViews();
				// Ids are the item indices 0 to size-1.
				radioButtons[i].setId(i);

				if (i == galleryCount - 1) { // 设置底部的那一排图片的间距
					params.setMargins(5, 0, 5, 0);
				}
				group.addView(radioButtons[i], params);
			}
		}
	}
	
	/**
	 * Any exception from the fetch is swallowed and leaves the result null, which case 4098
	 * handles as a failed load. arg1 records which of the two requests the result answers.
	 */
	public void loadRecommends(final boolean isFirst){
		new Thread(new Runnable(){
			@Override
			public void run() {
				CaiYinMarketBiz biz = new CaiYinMarketBiz(context);
				ResultUtil<SusFrameRecmndResult> resultUtil = null;
				try{
					resultUtil = biz.getSusFrameRecmnd(isFirst);
				}catch(Exception exception){
				}
				Message msg = new Message();
				msg.what = 4098;
				msg.obj = resultUtil;
				msg.arg1 = isFirst ? 0 : 1;
				messageHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * Created with no Looper argument, so it binds to the Looper of the thread that builds the
	 * view. All view updates from the background threads go through here. The method returns
	 * false, so Handler.handleMessage is still called after it.
	 */
	Handler messageHandler = new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message message) {
			switch(message.what){
			case 4098: // 推荐内容加载完成
				ResultUtil resultUtil = (ResultUtil) message.obj;
				// A successful result updates the gallery, the random text and the label area;
				// either of the two loads can be the one that lands last.
				if (resultUtil != null && resultUtil.isSuccessed()) {
					SusFrameRecmndResult recmndResult = (SusFrameRecmndResult) resultUtil
							.getAttachObj();
					if (recmndResult != null) {
						recmndStatusLables = recmndResult.recmndStatusLableList;
						showRecommends(recmndResult.recmndContentList);
						showRandomText(recmndResult.recmndTxtList,recmndResult.recmndFzTxtList);
						if(recmndResult.recmndStatusLableList!=null&&
								recmndResult.recmndStatusLableList.recmndStatusLableList!=null&&
								recmndResult.recmndStatusLableList.recmndStatusLableList.size() > 0){
							statusLine.setVisibility(View.VISIBLE);
							statusLayout.setVisibility(View.VISIBLE);
							// The grid adapter is built through message 4097 instead of inline,
							// and only once per instance because of firstLoad.
							if(firstLoad){
								firstLoad = false;
								statusLables = recmndResult.recmndStatusLableList.recmndStatusLableList;
								messageHandler.sendEmptyMessage(4097);
							}
						}else{
							statusLine.setVisibility(View.GONE);
							statusLayout.setVisibility(View.GONE);
						}
					}
				} else {
					// arg1 1 marks the load started with isFirst false; a failure of the other
					// load passes silently.
					if (message.arg1 == 1) {// 下一页
						String toastText = context.getString(R.string.float_window_big_view_toast_three);
						ToastUtil.showToast(context, toastText);
					}
				}
				break;
			case 4103: // 推荐图片自动滚动
				// Selecting the index fires onItemSelected, which updates the dots and may push
				// the index forward.
				recommendGallery.setSelection((Integer) message.obj, true);
				break;
			case 4099: // 选择状态
				int index = message.arg1;
				selectStatusLable(index);
				break;
			case 4101: // 状态设置成功
				String toast = (String) message.obj;
				ToastUtil.showToast(getContext(), toast);
				// Redraws the grid so the selected flags set in selectStatusLable show.
				statusAdapter.notifyDataSetChanged();
				break;
			case 4100: // 提示信息
				String toastString = (String) message.obj;
				ToastUtil.showToast(getContext(), toastString); 
				break;
			case 4097: // 初始化状态列表
				// Binds the statusLables list itself, so changes made by selectStatusLable are
				// visible to the adapter.
				statusAdapter = new StatusAdapter2(context,statusLables);
				gridView.setAdapter(statusAdapter);
				break;
			case 4102: // gif详情
				ResultUtil gifResult = (ResultUtil)message.obj;
				// On success the viewer gets a one-item list at position 0; on failure the server
				// message is shown when present, otherwise a default string.
				if(gifResult!=null && gifResult.isSuccessed()){
					CRSProfile gifContent = (CRSProfile)gifResult.getAttachObj();
					if(gifContent!=null){
						FloatWindowManager.hideBigWindow(context);
						ArrayList<CRSProfile> contents = new ArrayList<CRSProfile>();
						contents.add(gifContent);
						Intent intent = new Intent();
						intent.putExtra("list", contents);
						intent.putExtra("current_position", 0);
						intent.putExtra("isdiy", false);
						intent.setClass(context, ImageDetailActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}else{
					String toastText = context.getString(R.string.float_window_big_view_toast_four);
					if (gifResult!=null&&gifResult.getResMsg() != null) {
						toastText = gifResult.getResMsg().toString();
					}
					ToastUtil.showToast(context, toastText);
				}
				
				break;
			}
			return false;
		}
		
	});
	
	/**
	 * 返回键控制，先隐藏大窗口，然后显示小窗口
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key collapses to the small window, and the event still goes on to
		// super.dispatchKeyEvent.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:  
			FloatWindowManager.hideBigWindow(context);
			FloatWindowManager.showSmallWindow(context);
			break;
		default:
			break;
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Opens the video screen with the item id, sourceType "2" and isDiy false.
	 */
	private void openVideoDetail(RecmndContent content){
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		mBundle.putString("contentId", content.recmndContentId);
		mBundle.putString("sourceType", "2");
		mBundle.putBoolean("isDiy", false);
		intent.putExtras(mBundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context,
				VideoDetailActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Opens TextDetailActivity with the item id under caiYinId.
	 */
	private void openTextDetail(RecmndContent content){
		Intent intent = new Intent();
		intent.putExtra("caiYinId", content.recmndContentId);
		intent.setClass(context, com.melvenia.polychrome.ui.TextDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * Shared by gallery types 0, 8 and 9; only mType differs, and flag is always "7".
	 */
	private void openImageLibrary(RecmndContent content,int type){
		Intent intent = new Intent();
		Bundle mbBundle = new Bundle();
		mbBundle.putString("id",  content.recmndContentId);
		mbBundle.putString("title", content.recmndContentName);
		mbBundle.putString("flag","7");
		mbBundle.putInt("mType", type);
		intent.putExtras(mbBundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, CaiyinLibraryImageMoreActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Opens directly when the template needs no login; if it does, it opens only when a saved
	 * login exists.
	 */
	private void openEventTemplate(RecmndContent content) {
		Intent intent = new Intent();
		intent.setClass(context, EventTemplateActivity.class);
		intent.putExtra("templateId", content.recmndContentId);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(content.getIsLogin()){
			if(AppSettings.isSaveLogin()){
				context.startActivity(intent);
			}else{
				showLoginRequired();
			}
		}else{
			context.startActivity(intent);
		}
	}
	
	/**
	 * Follows the same login rule as openEventTemplate, and also passes the name, URL and login
	 * flag to PBSTemplateActivity.
	 */
	private void openPbsTemplate(RecmndContent content){
		Intent intent = new Intent();
		intent.putExtra("templateName", content.recmndContentName);// 活动模板名称
		intent.putExtra("templateUrl", content.pbsUrl);// 活动模板界面显示地址
		intent.putExtra("hasTemplateLoginStatus", content.getIsLogin());// 该模板是否需要登录
		intent.putExtra("templateId", content.recmndContentId);// 活动ID
		intent.setClass(context, PBSTemplateActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(content.getIsLogin()){
			if(AppSettings.isSaveLogin()){
				context.startActivity(intent);
			}else{
				showLoginRequired();
			}
		}else{
			context.startActivity(intent);
		}
	}
	
	/**
	 * Sends the parsed pbsUrl as an ACTION_VIEW intent, so the system picks the app that handles
	 * it.
	 */
	private void openUrl(RecmndContent content){
		Intent intent = new Intent();
		intent.setData(Uri.parse(content.pbsUrl));// 设置网址
		intent.setAction("android.intent.action.VIEW"); // 用浏览器打开网址
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
