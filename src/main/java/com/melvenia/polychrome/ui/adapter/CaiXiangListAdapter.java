/*
 * Renders a list of SearchInfo results of four kinds ("0" profile, "1" video, "2" text, "3" box)
 * as rows, each with a setting panel that opens from an arrow, and at most one panel is open at a
 * time. A row's button starts one of two flows. buyCrs runs BuyHelper on a worker thread and
 * reports to buyListener. sendContentSetting goes through CaiXiangSender. The shared `buying` flag
 * blocks a second flow until a callback or handler message clears it. Results from worker threads
 * reach MessageHandler, which calls callback.onSettingEnd and shows a toast.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.Box;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.SearchInfo;
import com.melvenia.control.bean.VideoInfo;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.biz.Interface.PolychromeShowListener;
import com.melvenia.polychrome.ui.Interface.ICaiYinBuyListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.BuyHelper;
import com.melvenia.polychrome.util.CaiXiangSender;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.a.PackageAccessChecker;
import com.norretia.common.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 彩像
 */
public class CaiXiangListAdapter extends BaseAdapter{
    
	/**
	 * Holds the application context, not the activity, so resources, toasts and broadcasts do not
	 * keep the activity alive.
	 */
	private Context context = null;
	MessageHandler handler;
	/**
	 * The constructor replaces this with the caller's list, so addSearchInfos appends into that
	 * same list object.
	 */
	ArrayList<SearchInfo> searchInfos = new ArrayList<SearchInfo>();
	DownLoadImage imageLoader = null;
	Drawable defaultDrawable = null;
	private TextLibraryAdapter.SettingCallback callback;
	BuyHelper buyHelper;
	/**
	 * Set true when buyCrs or sendContentSetting starts a flow, and both return early while it is
	 * true. It is cleared by buyListener callbacks, by setCaiYinInBackground's thread, or by
	 * handler codes 4102 and 4103.
	 */
	private boolean buying = false;
	/**
	 * Read by buyListener.setCaiYin to choose between setCaiYinInBackground (true) and the direct
	 * CaiYinSettingBiz call (false). Row buttons change it only while no flow is running, so a
	 * click during a purchase cannot switch the running flow's branch.
	 */
	private boolean settingMode = false;
	Activity activity;
	/**
	 * Written by the CaiXiangSender listener's setTip and shown by handler case 4103 when it is
	 * non-empty.
	 */
	String tipText = "";

	public void setCallback(TextLibraryAdapter.SettingCallback callback) {
		this.callback = callback;
	}
	
	public ArrayList<SearchInfo> getSearchInfos() {
		return searchInfos;
	}

	/**
	 * A null or empty batch is ignored and triggers no refresh.
	 */
	public void addSearchInfos(ArrayList<SearchInfo> searchInfos) {
		if(searchInfos!=null&&searchInfos.size()>0){
			this.searchInfos.addAll(searchInfos);
			notifyDataSetChanged();
		}
	}

	/**
	 * MessageHandler uses Handler's no-argument constructor, which binds it to the calling
	 * thread's Looper, so the adapter must be built on a thread that has one, normally the UI
	 * thread. The activity is kept for login and BuyHelper, which need it rather than the
	 * application context.
	 */
	public CaiXiangListAdapter(ArrayList<SearchInfo> searchInfos, Activity act) {
		this.activity = act;
		Context appContext = act.getApplicationContext();		
		this.context = appContext;
		this.searchInfos = searchInfos;
		handler = new MessageHandler(appContext);
		defaultDrawable = appContext.getResources().getDrawable(R.drawable.default_avatar1);
		// The loader receives this adapter together with the default drawable used while
		// thumbnails load.
		imageLoader = new DownLoadImage(appContext,this, defaultDrawable);
    }
    
	@Override
	public int getCount() {
		return searchInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return searchInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ListItemViewHolder viewholder;
		// A new row view is inflated only when there is no recycled view to reuse. The view
		// lookups are cached in a holder stored as the view's tag.
		if (convertView == null) {
			viewholder = new ListItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.caixiang_list_item, null);
			viewholder.rootLayout = convertView.findViewById(R.id.layout);
			viewholder.listImage = (ImageView) convertView.findViewById(R.id.list_image_imageview);
			viewholder.portraitLine = convertView.findViewById(R.id.line_portrait);
			viewholder.cartoonIcon = (ImageView) convertView.findViewById(R.id.list_cartoon_icon);
			viewholder.titleText = (TextView) convertView.findViewById(R.id.list_title_textview);
			viewholder.indexText = (TextView) convertView.findViewById(R.id.list_item_xuhao_textview);
			viewholder.categoryText = (TextView) convertView.findViewById(R.id.list_category_textview);
			viewholder.supportNumText = (TextView) convertView.findViewById(R.id.list_support_num_textview);
			viewholder.checkBox = (CheckBox) convertView.findViewById(R.id.list_item_checkbox);
			viewholder.settingLayout = (LinearLayout) convertView.findViewById(R.id.setting_layout);
			viewholder.setToOtherButton = (Button) convertView.findViewById(R.id.list_setting_to_other);
			viewholder.showLayoutImage = (ImageView) convertView.findViewById(R.id.list_show_layout);
			viewholder.arrowLayout = convertView.findViewById(R.id.arrowLayout);
			viewholder.lineView = convertView.findViewById(R.id.list_line_view);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ListItemViewHolder) convertView.getTag();
		}
		// Recycled views can carry another row's visibility state, so the shared visibility and
		// background are reset before each bind.
		viewholder.portraitLine.setVisibility(View.VISIBLE);
		viewholder.checkBox.setVisibility(View.GONE);
		viewholder.arrowLayout.setVisibility(View.VISIBLE);
		viewholder.arrowLayout.setVisibility(View.VISIBLE);
		viewholder.showLayoutImage.setVisibility(View.VISIBLE);
		viewholder.rootLayout.setBackgroundResource(R.drawable.list_liebiao_drawable);
		SearchInfo info = searchInfos.get(position);
		if (info != null) {
			viewholder.indexText.setVisibility(View.GONE);
			// Each type feeds bindItem different fields and wires its own arrow and button
			// handlers. A type outside "0" to "3" leaves the recycled views as they were.
			if ("1".equals(info.type)) {//视频
				viewholder.setToOtherButton.setText("设为通话屏显");
				//视频信息
				final VideoInfo videoInfo = info.videoInfo;
				if (videoInfo!=null) {
					// The title is the item's mark when it is non-blank, otherwise the item name.
					// bindItem then renders it as HTML.
					bindItem(viewholder, 
							"1", videoInfo.getCategoryName(), 
							(StringUtil2.isBlank(videoInfo.mark)?videoInfo.getCrsName():videoInfo.mark), 
							videoInfo.getCrsType(), videoInfo.getSupport(), videoInfo.getThumbUrl(), 
							videoInfo.getIsShowSetting(),position);
					// Toggles this row's flag and forces every other row's flag to false, so only
					// one panel stays open. For example, with row 2 open, a click on row 5 sets
					// row 2 to false and row 5 to true. The refresh then rebinds all rows.
					viewholder.arrowLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							for (int i = 0; i < searchInfos.size(); i++) {
								if (i == position) {
									videoInfo.setIsShowSetting(!videoInfo.getIsShowSetting());
								} else {
									clearShowSetting(i);
								}							
							}
							notifyDataSetChanged();
						}
					});
					//设为彩印
					viewholder.setToOtherButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// buyCrs accepts only a CRSProfile, so the video's fields are copied
							// into a new one field by field.
							CRSProfile videoParam = new CRSProfile();
							videoParam.author = videoInfo.author;
							videoParam.categoryId = videoInfo.categoryId;
							videoParam.categoryName = videoInfo.categoryName;
							videoParam.commentsCount = videoInfo.commentsCount;
							videoParam.contentId = videoInfo.contentId;
							videoParam.crsName = videoInfo.crsName;
							videoParam.crsType = videoInfo.crsType;
							videoParam.expire = videoInfo.expire;
							videoParam.flag = videoInfo.flag;
							videoParam.hiFiUrl = videoInfo.hiFiUrl;
							videoParam.oppose = videoInfo.oppose;
							videoParam.posterUrl = videoInfo.posterUrl;
							videoParam.price = videoInfo.price;
							videoParam.promotionPrice = videoInfo.promotionPrice;
							videoParam.shareTime = videoInfo.shareTime;
							videoParam.sourceUrl = videoInfo.sourceUrl;
							videoParam.support = videoInfo.support;
							videoParam.thumbUrl = videoInfo.thumbUrl;
							videoParam.traffic = videoInfo.traffic;
							videoParam.users = videoInfo.users;
							// settingMode false sends the purchase result through the direct
							// CaiYinSettingBiz call in buyListener.setCaiYin, which reports
							// through handler code 2 or 4.
							if (!buying) {
								settingMode = false;
							}
							buyCrs(videoParam, false);
						}
					});	
				}				
			} else if ("2".equals(info.type)) {//文本
				//文本信息
				final Content content = info.content;
				if (content!=null) {
					// Text rows pass "0" as crsType, which hides the cartoon icon. They pass an
					// empty thumbnail URL, which selects the text placeholder image.
					bindItem(viewholder, 
							"2", content.contentType, 
							(StringUtil2.isBlank(content.mark)?content.getContentText():content.mark), 
							"0", content.getFlowers(), "", content.getIsShowSetting(),position);
					viewholder.arrowLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							for (int i = 0; i < searchInfos.size(); i++) {
								if (i == position) {
									content.setIsShowSetting(!content.getIsShowSetting());
								} else {
									clearShowSetting(i);
								}	
							}
							notifyDataSetChanged();
						}
					});
					viewholder.setToOtherButton.setText("设为文本彩印");
					viewholder.setToOtherButton.setOnClickListener(new View.OnClickListener() {							
						@Override
						public void onClick(View v) {
							// Text items skip the purchase flow and go straight to CaiXiangSender
							// through sendContentSetting.
							sendContentSetting(content.resourceType, content.contentId, content.getContentText());
						}
					});
				}
			} else if ("0".equals(info.type)) {//彩印
				viewholder.setToOtherButton.setText("设为通话屏显");
				//彩印信息
				final CRSProfile crsProfile = info.crsProfile;
				if (crsProfile!=null) {
					bindItem(viewholder, 
							"0", crsProfile.getCategoryName(), 
							(StringUtil2.isBlank(crsProfile.mark)?crsProfile.getCrsName():crsProfile.mark), 
							crsProfile.getCrsType(), crsProfile.getSupport(), crsProfile.getThumbUrl(), 
							crsProfile.getIsShowSetting(),position);
					viewholder.arrowLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							for (int i = 0; i < searchInfos.size(); i++) {
								if (i == position) {
									crsProfile.setIsShowSetting(!crsProfile.getIsShowSetting());
								} else {
									clearShowSetting(i);
								}	
							}
							notifyDataSetChanged();
						}
					});								
					//设为彩印
					viewholder.setToOtherButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// settingMode true makes the purchase result go to
							// setCaiYinInBackground, which reports through handler code 1 or 3.
							if (!buying) {
								settingMode = true;
							}
							buyCrs(crsProfile, false);
						}
					});						
				}
			} else if ("3".equals(info.type)) {//形象
				viewholder.setToOtherButton.setText("使用");
				//箱子
				final Box box = info.box;
				if (box!=null) {
					// Box rows reuse the common layout: boxSort fills the category slot and
					// clickAmount fills the popularity count.
					bindItem(viewholder, 
							"3", box.boxSort, 
							(StringUtil2.isBlank(box.mark)?box.boxName:box.mark), 
							box.getResourceType(), box.clickAmount, "", box.getIsShowSetting(),position);
					viewholder.arrowLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							for (int i = 0; i < searchInfos.size(); i++) {
								if (i == position) {
									box.setIsShowSetting(!box.getIsShowSetting());
								} else {
									clearShowSetting(i);
								}	
							}
							notifyDataSetChanged();
						}
					});								
					viewholder.setToOtherButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							sendContentSetting(box.resourceType, box.boxId, box.boxName);
						}
					});
				}
			}
		}
		return convertView;
	}

	private class ListItemViewHolder {
		View rootLayout;// 根元素
		/**头像*/
		ImageView listImage;
		/**动漫形象标识*/
		ImageView cartoonIcon;
		/**标题*/
		TextView titleText;
		/**排列顺序*/
		TextView indexText;
		/**分类*/
		TextView categoryText;
		/**鲜花数量*/
		TextView supportNumText;
		/**选择框*/
		CheckBox checkBox;
		/**设定为其它(提示是否设定为其它)布局*/
		LinearLayout settingLayout;
		/**设定为其它*/
		Button setToOtherButton;
		/**显示、隐藏图标*/
		ImageView showLayoutImage;
		/**箭头图标*/
		View arrowLayout;
		/**线条*/
		View lineView;	
		/**竖线*/
		View portraitLine;	
	}

	/**
	 * Fills the row views shared by all four item types from already-extracted strings. A blank
	 * category, title or support value clears its TextView so that recycled rows do not show stale
	 * text.
	 */
	public void bindItem(ListItemViewHolder holder, 
			String type, String category, String title, 
			String crsType, String support, String thumbUrl, 
			boolean isShowSetting,int position){
		//分类
		if (!StringUtil2.isBlank(category)) {
			holder.categoryText.setText(category);
		} else {
			holder.categoryText.setText("");
		}
		//标题
		if (!StringUtil2.isBlank(title)) {
			// Entity-escaped markup is unescaped before Html.fromHtml, so "&lt;b&gt;Hi&lt;/b&gt;"
			// renders as bold "Hi". "&quot;" becomes a single quote.
			title = title.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\'");
			holder.titleText.setText(Html.fromHtml(title));		
		} else {
			holder.titleText.setText("");
		}	
		//鲜花数量
		if (!StringUtil2.isBlank(support)) {
			// The count is shown with a fixed suffix appended, for example "12" followed by the
			// suffix.
			holder.supportNumText.setText(support+"人气");
		} else {
			holder.supportNumText.setText("");
		}		
		//头像
		if (!StringUtil2.isBlank(thumbUrl)) {
			// The position is passed so the loader can match the downloaded image to the row that
			// requested it.
			imageLoader.setImgBackgroundDrawable(holder.listImage, thumbUrl,position);
		}else{
		    // Without a thumbnail, text and box rows get the text placeholder and the other types
		    // get the default avatar.
		    if ("2".equals(type)||"3".equals(type)) {//文本或者形象
		    	holder.listImage.setBackgroundResource(R.drawable.search_text_default);
		    } else {
				holder.listImage.setBackgroundResource(R.drawable.default_avatar1);//默认头像		    	
		    }

		}
		//crsType为"1"时显示动漫形象图标
		if (!StringUtil2.isBlank(crsType) && crsType.equals("1")) {
			holder.cartoonIcon.setVisibility(View.VISIBLE);
		} else {
			holder.cartoonIcon.setVisibility(View.GONE);
		}
		//设定为某些屏显
		if (isShowSetting) {
			// An open panel hides the divider line and swaps the arrow to the collapse icon. The
			// else branch does the reverse.
			holder.settingLayout.setVisibility(View.VISIBLE);
			holder.lineView.setVisibility(View.GONE);
			holder.showLayoutImage.setImageResource(R.drawable.ico_packup_drawable);
		} else {
			holder.showLayoutImage.setImageResource(R.drawable.ico_develop_drawable);
			holder.settingLayout.setVisibility(View.GONE);
			holder.lineView.setVisibility(View.VISIBLE);
		}		
	}
	
	/**
	 * 订购结果回调
	 */
	private ICaiYinBuyListener buyListener = new ICaiYinBuyListener() {

		// Called by BuyHelper with the purchase parameters once the purchase goes through. In the
		// direct branch the setting call blocks on the calling thread, and the outcome reaches the
		// UI only through handler codes 2 and 4. In the settingMode branch, `buying` is cleared
		// later by setCaiYinInBackground's thread.
		@Override
		public void setCaiYin(String crsProfileJson, String td, String key,
				String mode, String desString, String extra,
				ArrayList<String> settingObjects) {
			if(settingMode){
				setCaiYinInBackground(crsProfileJson);
			}else{
				ResultEntity result = new CaiYinSettingBiz(context).setCaiYinShow(crsProfileJson, td, key, mode, desString, extra, settingObjects);
				if(result!=null&&result.isSuccessed()){
					Intent intent = new Intent(BaseActivity.SETTING_SUC_TIP_ACTION);
					context.sendBroadcast(intent);	
					handler.sendEmptyMessage(2);//视频设置成功提示
				}else{
					handler.sendEmptyMessage(4);
				}
				buying = false;
			}
		}
		
		// Each non-success callback sends a message with code 3 and clears `buying` so that a new
		// flow can start.
		@Override
		public void cancelBuy() {
			// 取消订购
			sendTipMessage(context.getString(R.string.cancel_buy_tip));
			buying = false;
		}
		
		@Override
		public void buyStatusFailure() {
			// 获取订购状态失败
			sendTipMessage(context.getString(R.string.get_buy_status_fail_tip));
			buying = false;
		}
		
		@Override
		public void buyFailure(String tishi) {
			// 订购失败
			sendTipMessage(tishi);
			buying = false;
		}
		
		@Override
		public void buyStatusErro() {
			// 获取订购状态错误
			sendTipMessage(context.getString(R.string.java_message_obtain_buy_state_error));
			buying = false;
		}

		// An empty text makes handler case 3 fall back to the generic setting-failure message.
		@Override
		public void lookTaocanbao() {
			// 查看套餐宝
			sendTipMessage("");
			buying = false;
		}
		
	};
	
	/**
	 * Runs the setting call on a new thread with fixed "3" and "" arguments and the mode,
	 * description and target list from the CaiXiangSettingLogic singleton. On success it
	 * broadcasts SETTING_SUC_TIP_ACTION and posts code 1. Otherwise it posts code 3 with the
	 * failure text. In both cases it then clears `buying`.
	 */
	public void setCaiYinInBackground(final String crsProfileJson){
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultEntity result = new CaiYinSettingBiz(context).setCaiYinShow(crsProfileJson, "3", "",
						CaiXiangSettingLogic.getInstance().getMode(),
						CaiXiangSettingLogic.getInstance().getDesString(),"" , CaiXiangSettingLogic.getInstance().getSettingObjectList());
				if(result!=null&&result.isSuccessed()){
					Intent intent = new Intent(BaseActivity.SETTING_SUC_TIP_ACTION);
					context.sendBroadcast(intent);	
					handler.sendEmptyMessage(1);//图片设置成功提示
				}else{
					sendTipMessage(context.getString(R.string.gallery_detail_setting_to_other_fail));
				}
				buying = false;
			}
		}).start();
	}
	
	/**
	 * Checks run in a fixed order: network, then login, then `buying`. Failing any check returns
	 * without calling onSettingStart, so the caller's start and end notifications stay paired.
	 * When the activity has a parent, login and BuyHelper use the parent instead.
	 */
	public void buyCrs(final CRSProfile  crsProfile,final Boolean isFromDetail){
		
		if(!AppSettings.isNetworkConnected()){
			ToastUtil.showToast(context, R.string.no_make_network_tip);
			return;
		}
		if(!AppSettings.isSaveLogin()){
			AppSettings.showError(context.getString(R.string.login_after_tip));
			if(activity.getParent()!=null){
				LoginHelper.loginDefault(activity.getParent(),false);
			}else{
				LoginHelper.loginDefault(activity,false);
			}
			return;
		}
		if(buying){
			return;
		}
		
		// onSettingStart is paired with onSettingEnd, which MessageHandler calls when the flow's
		// result message arrives.
		if(callback!=null){
			callback.onSettingStart();
		}
		buying = true;
		if(activity.getParent()!=null){
			buyHelper = BuyHelper.getInstance(activity.getParent());
		}else{
			buyHelper = BuyHelper.getInstance(activity);
		}
		
		// buy runs off the UI thread, and its outcome arrives only through buyListener.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				buyHelper.buy(crsProfile, "", CaiXiangSettingLogic.getInstance().getMode(),
						CaiXiangSettingLogic.getInstance().getDesString(), "", CaiXiangSettingLogic.getInstance().getSettingObjectList(), buyListener,false);

			}
		}).start();
	}

	/**
	 * 单选处理
	 * @param currentPosition
	 */
	private void clearShowSetting(int currentPosition) {
		// Clears the panel flag of whichever typed object the entry holds. Unknown types and null
		// objects are skipped.
		SearchInfo info = searchInfos.get(currentPosition);
		if ("0".equals(info.type)) {
			if (info.crsProfile != null) {
				info.crsProfile.setIsShowSetting(false);
			}
		} else if ("1".equals(info.type)) {
			if (info.videoInfo != null) {
				info.videoInfo.setIsShowSetting(false);
			}
		} else if ("2".equals(info.type)) {
			if (info.content != null) {
				info.content.setIsShowSetting(false);
			}
		} else if ("3".equals(info.type)) {
			if (info.box != null) {
				info.box.setIsShowSetting(false);
			}
		}
	}
	
	/**
	 * Same network and login checks as buyCrs, but login always uses the activity itself. If
	 * PackageAccessChecker refuses, `buying` is reset without calling onSettingStart. If it
	 * allows, CaiXiangSender reports through the listener below, and handler codes 4102 and 4103
	 * end the flow.
	 */
	public void sendContentSetting(String resourceType, String cntentId, String contentText){
		//检测网络是否正常连接
		if(!AppSettings.isNetworkConnected()){
			ToastUtil.showToast(context, R.string.no_make_network_tip);
			return;
		}
		if(!AppSettings.isSaveLogin()){
			AppSettings.showError(context.getString(R.string.login_after_tip));
			LoginHelper.loginDefault(activity,false);
			return;
		}
		if(buying){
			return;
		}
		buying = true;
		if (PackageAccessChecker.getInstance().checkAccess(activity)) {
			if(callback!=null){
				callback.onSettingStart();
			}
			ArrayList<String> objectList = new ArrayList<String>();
			objectList = CaiXiangSettingLogic.getInstance().getSettingObjectList();
			CaiXiangSender.send(false, context, 
					cntentId, contentText, objectList, new PolychromeShowListener() {
				
				@Override
				public void setTip(String tishi) {
					// The tip is kept for handler case 4103, which prefers it over the generic
					// failure text.
					tipText  = tishi;
				}
				
				@Override
				public void sendHanlde(int what) {
					// Codes from CaiXiangSender are posted unchanged. Codes the switch does not
					// list fall to its default branch and leave `buying` set.
					handler.sendEmptyMessage(what);
				}
				
				@Override
				public void startAinm() {
				}
			},false);


		}else{
			buying = false;
		}
	}
	
	
	/**
	 * 发送提示信息
	 * 
	 * @param tishi 提示语信息
	 */
	private void sendTipMessage(String tishi) {
		// Code 3 carries its text under the "tishi" key, which handler case 3 reads.
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("tishi", tishi);
		msg.what = 3;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	/**
	 * Holds the context weakly, and drops every message once the context has been collected. It
	 * handles messages on the Looper of the thread that built the adapter, so callback and toasts
	 * run there.
	 */
	class MessageHandler extends Handler {

		WeakReference<Context> contextRef;

		MessageHandler(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			Context context = contextRef.get();
			if (context != null) {
				switch (msg.what) {
				// Codes 1, 2 and 4 end the purchase flows. They only notify the callback and
				// toast, because `buying` is cleared by the code that posted them.
				case 1:
					/**来电屏显设置成功*/
					if(callback!=null){
						callback.onSettingEnd();
					}
					ToastUtil.showToast(context, R.string.image_setting_suc);
					break;
				case 2:
					/**视频设置成功*/
					if(callback!=null){
						callback.onSettingEnd();
					}
					ToastUtil.showToast(context, R.string.video_setting_suc);
					break;
				case 4:
					/**设置失败*/
					if(callback!=null){
						callback.onSettingEnd();
					}
					ToastUtil.showToast(context, R.string.gallery_detail_setting_to_other_fail);
					break;
				// 4102 and 4103 arrive from CaiXiangSender through sendHanlde and end the
				// sendContentSetting flow, so they clear `buying`.
				case 4102:
					buying = false;
					if(callback!=null){
						callback.onSettingEnd();
					}
					ToastUtil.showToast(context, R.string.text_setting_suc);
					break;
				case 4103:
					buying = false;
					if(callback!=null){
						callback.onSettingEnd();
					}
					if (!TextUtils.isEmpty(tipText)) {
						ToastUtil.showToast(context, tipText);
					} else {
						ToastUtil.showToast(context, R.string.text_setting_fail);
					}
					break;
				// An empty or missing "tishi" falls back to the generic setting-failure string.
				case 3:
					if(callback!=null){
						callback.onSettingEnd();
					}
					/**其它错误提示*/
					Bundle bundle = msg.getData();
					String text = context.getString(R.string.gallery_detail_setting_to_other_fail);
					if (bundle!=null&&!StringUtil2.isBlank(bundle.getString("tishi"))) {
						ToastUtil.showToast(context, bundle.getString("tishi"));			
					} else {
						ToastUtil.showToast(context, text);
					}	
					break;
				default:
					break;
				}
			}
		}
	}

}
