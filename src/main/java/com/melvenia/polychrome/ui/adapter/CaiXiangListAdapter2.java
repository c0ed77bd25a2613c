/*
 * Binds a list of CRSProfile rows into list item views, with an optional edit mode that shows
 * check state and optional rank numbers for the first fifteen rows. Each row has a panel that can
 * be opened, holding two buttons. Both buttons start a purchase through BuyHelper on a worker
 * thread. The "since show" button first runs a video download check when the row's type is "3". A
 * successful purchase calls applyShowSetting, which sends the setting request. Worker threads
 * report back through ListHandler messages, which show toasts and call the SettingCallback start
 * and end hooks, while the buyAvailable and settingAvailable flags stop repeat taps until the
 * background work resets them.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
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
import com.melvenia.control.bean.DownloadInfo;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.cache.CacheManager;
import com.melvenia.polychrome.ui.Interface.ICaiYinBuyListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.TextLibraryAdapter.SettingCallback;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.BuyHelper;
import com.melvenia.polychrome.util.DownloadManager;
import com.melvenia.polychrome.util.AppUtils;
import com.melvenia.polychrome.util.StringUtil2;
import com.norretia.common.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CaiXiangListAdapter2 extends BaseAdapter {
	// Handler 消息类型
	private static final int SINCE_SHOW_SUC = 7;
	private static final int SINCE_SHOW_FAIL = 8;
	private static final int TOAST_STRING = 33;
	private static final int MEDIA_DOWNLOAD_START = 4101;
	private static final int SET_CAIYIN_SUC = 4102;
	private static final int SHOW_TIP = 4103;
	private static final int DOWNLOADING = 4112;
	private static final int AUTOCHOOSE = 4113;

	/**
	 * The application context, used for inflating, resources, background biz calls and broadcasts;
	 * the activity is kept separately for login and BuyHelper.
	 */
	private Context context = null;
	/**
	 * The constructor replaces this with the caller's own list, and the arrow click changes
	 * isShowSetting on its elements in place.
	 */
	ArrayList<CRSProfile> profiles=new ArrayList<CRSProfile>();
	ListHandler handler;
	/**
	 * When true, rows show a disabled checkbox mirroring isCheck and keep the setting panel closed
	 * whatever isShowSetting says.
	 */
	Boolean editMode=false;
	DownLoadImage imageLoader = null;
	Boolean showRank=false;
	Activity activity;
	Drawable defaultAvatar = null;
	/**
	 * Cleared by a "since show" tap. Set again when the downloadAndSet thread ends, when
	 * applyShowSetting ends, or by any buyListener failure callback.
	 */
	private Boolean buyAvailable = true;
	/**
	 * Cleared by a "setting to other" tap. Set again only by applyShowSetting or a buyListener
	 * failure callback.
	 */
	private Boolean settingAvailable = true;
	/**
	 * This value is shared by all rows, so the last click that starts a setting decides whether
	 * ListHandler shows the image or the video success text.
	 */
	private boolean isVideo = false;
	String lastText="";
	/**
	 * May be null, and every use checks it. It gets onSettingStart when work begins and
	 * onSettingEnd from the result messages.
	 */
	private SettingCallback listener;
	
	/**
	 * ListHandler uses the no-argument Handler constructor, so it binds to the looper of the
	 * constructing thread. The adapter must be built on the UI thread so that messages from worker
	 * threads are handled there.
	 */
	public CaiXiangListAdapter2(ArrayList<CRSProfile> profiles, Boolean editMode, Boolean showRank, Activity activity) {
		this.activity=activity;
		context=activity.getApplicationContext();
		this.profiles=profiles;
		this.editMode=editMode;
		this.showRank=showRank;
		
		handler = new ListHandler(context);
		defaultAvatar = context.getResources().getDrawable(R.drawable.default_avatar1);
		// The loader gets this adapter and the default avatar, which it is given for thumbnails.
		imageLoader = new DownLoadImage(context, this, defaultAvatar);
	}

	public void setListener(SettingCallback listener) {
		this.listener = listener;
	}

	/**
	 * Only stores the flag and does not refresh; rows change on their next getView, so the caller
	 * has to notify the adapter.
	 */
	public void setEditMode(Boolean editMode) {
		this.editMode = editMode;
	}

	public int getCount() {
		return profiles.size();
	}

	public Object getItem(int position) {
		return profiles.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches the child views in the row's tag, so a recycled convertView skips findViewById.
	 */
	private class ViewHolder{	
        View rootLayout;		
		ImageView listImage;   
		View portraitLine;
		ImageView cartoonIcon;
		TextView titleText;
		TextView rankText;   
		TextView categoryText;
		TextView supportText; 
        CheckBox checkBox;
		FrameLayout checkboxLayout;
		LinearLayout settingLayout;
		Button sinceShowButton;
		Button settingToOtherButton;
		View arrowLayout;
		ImageView showLayoutIcon;
		View lineView;
	}
	
	/**
	 * Every visibility, background and listener is set again on each call, because a recycled row
	 * still carries the state of the row it showed before.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.caixiang_list_item, null);
			holder.rootLayout= convertView.findViewById(R.id.layout);
			holder.listImage = (ImageView) convertView.findViewById(R.id.list_image_imageview);
			holder.portraitLine= convertView.findViewById(R.id.line_portrait);
			holder.cartoonIcon=(ImageView)convertView.findViewById(R.id.list_cartoon_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.list_title_textview);
			holder.rankText=(TextView)convertView.findViewById(R.id.list_item_xuhao_textview);
	        holder.categoryText = (TextView) convertView.findViewById(R.id.list_category_textview);
	        holder.supportText =(TextView)convertView.findViewById(R.id.list_support_num_textview);     
	        holder.checkBox = (CheckBox)convertView.findViewById(R.id.list_item_checkbox);
	        holder.settingLayout=(LinearLayout)convertView.findViewById(R.id.setting_layout);
	        holder.sinceShowButton=(Button)convertView.findViewById(R.id.list_since_show_btn);
	        holder.settingToOtherButton=(Button)convertView.findViewById(R.id.list_setting_to_other);
	        holder.showLayoutIcon = (ImageView)convertView.findViewById(R.id.list_show_layout);
	        holder.arrowLayout=convertView.findViewById(R.id.arrowLayout);
	        holder.lineView = convertView.findViewById(R.id.list_line_view);
	        holder.checkboxLayout=(FrameLayout) convertView.findViewById(R.id.list_checkbox_layout);
			convertView.setTag(holder);				
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if (editMode) {			
			holder.portraitLine.setVisibility(View.VISIBLE);			
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.arrowLayout.setVisibility(View.GONE);
			holder.arrowLayout.setVisibility(View.GONE);
			holder.showLayoutIcon.setVisibility(View.GONE);		
			// The box only mirrors the profile's isCheck here and cannot be toggled by touch.
			holder.checkBox.setEnabled(false);
			holder.checkBox.setChecked(profiles.get(position).isCheck());
			if(profiles.get(position).isCheck()){
				holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.list_item_sel_bg));
			}else{
				holder.rootLayout.setBackgroundResource(R.drawable.list_liebiao_drawable);
			}
		} else {
			holder.portraitLine.setVisibility(View.VISIBLE);			
			holder.checkBox.setVisibility(View.GONE);
			holder.arrowLayout.setVisibility(View.VISIBLE);
			holder.arrowLayout.setVisibility(View.VISIBLE);
			holder.showLayoutIcon.setVisibility(View.VISIBLE);
			holder.rootLayout.setBackgroundResource(R.drawable.list_liebiao_drawable);
		}
		
			// A null entry skips all text binding and click wiring for that row.
			if(profiles.get(position)!=null){
				// Rows 0 to 2 get 26sp text, a colour of their own and italics on the first
				// character only; position 2 gives "3." with only "3" italic. Rows 3 to 14 get
				// 18sp with the whole string italic, so position 9 gives "10." over three
				// characters. Row 15 and later, or showRank false, hide the rank.
				if(showRank && position==0){
						holder.rankText.setVisibility(View.VISIBLE);
						holder.rankText.setTextSize(26);
						holder.rankText.setTextColor(context.getResources().getColor(R.color.list_no_one_color));				
						SpannableString ss = new SpannableString("1.");
						StyleSpan ssSpan = new StyleSpan(Typeface.ITALIC);
						ss.setSpan(ssSpan, 0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.rankText.setText(ss);
					
				}else if(showRank && position==1){
						holder.rankText.setVisibility(View.VISIBLE);
						holder.rankText.setTextSize(26);
						holder.rankText.setTextColor(context.getResources().getColor(R.color.list_no_two_color));
						SpannableString ss = new SpannableString("2.");
						StyleSpan ssSpan = new StyleSpan(Typeface.ITALIC);
						ss.setSpan(ssSpan, 0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.rankText.setText(ss);
				}else if(showRank && position==2 ){
						holder.rankText.setVisibility(View.VISIBLE);
						holder.rankText.setTextSize(26);
						holder.rankText.setTextColor(context.getResources().getColor(R.color.list_no_three_color));
						String value=(position+1)+".";
						SpannableString ss = new SpannableString(value);
						StyleSpan ssSpan = new StyleSpan(Typeface.ITALIC);
						ss.setSpan(ssSpan, 0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.rankText.setText(ss);
				}else if(showRank && position < 15 && position >2){					
						holder.rankText.setVisibility(View.VISIBLE);
						holder.rankText.setTextSize(18);
						holder.rankText.setTextColor(context.getResources().getColor(R.color.list_no_four_color));
						String value=(position+1)+".";
						SpannableString ss = new SpannableString(value);
						StyleSpan ssSpan = new StyleSpan(Typeface.ITALIC);
						ss.setSpan(ssSpan, 0, value.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						holder.rankText.setText(ss);						
				}else{
					holder.rankText.setVisibility(View.GONE);
				}
							
				if(profiles.get(position).getCategoryName()!=null&&!profiles.get(position).getCategoryName().toString().equals("")){
		    		holder.categoryText.setText(profiles.get(position).getCategoryName());
		    	}else{
		    		holder.categoryText.setText("");
		    	}
				
				if(profiles.get(position).getCrsName()!=null&&!profiles.get(position).getCrsName().toString().equals("")){
					holder.titleText.setText(profiles.get(position).getCrsName());
	        	}else{
	        		holder.titleText.setText("");
	        	}
				
				// Appends the popularity string resource to the support count, so "120" is shown
				// followed by that text.
				if(profiles.get(position) != null && profiles.get(position).getSupport() != null && !profiles.get(position).getSupport().equals("")) {
					holder.supportText.setText(profiles.get(position).getSupport()+context.getString(R.string.java_popularity));
				}else {
					holder.supportText.setText("");
				}
			
				// Rows with a URL go through imageLoader with their position; rows without one get
				// the default avatar directly.
				if(profiles.get(position).getThumbUrl()!=null&&!profiles.get(position).getThumbUrl().equals("")){
		 	    	   imageLoader.setImgBackgroundDrawable(holder.listImage, profiles.get(position).getThumbUrl(),position);
		 	    }else{
		 	    	holder.listImage.setBackgroundDrawable(defaultAvatar);
		 	    }
				
				// Only type "1" shows the cartoon icon.
				if(profiles.get(position).getCrsType()!=null&&!profiles.get(position).getCrsType().equals("")&&profiles.get(position).getCrsType().equals("1")){
					holder.cartoonIcon.setVisibility(View.VISIBLE);
				}else{
					holder.cartoonIcon.setVisibility(View.GONE);
				}
				
				// The panel opens only when the profile's flag is set and edit mode is off; the
				// icon switches and the divider line hides while it is open.
				if (profiles.get(position).getIsShowSetting()&&!editMode) {
					holder.settingLayout.setVisibility(View.VISIBLE);
					holder.lineView.setVisibility(View.GONE);
					holder.showLayoutIcon.setImageResource(R.drawable.ico_packup_drawable);
				} else {
					holder.showLayoutIcon.setImageResource(R.drawable.ico_develop_drawable);
					holder.settingLayout.setVisibility(View.GONE);
					holder.lineView.setVisibility(View.VISIBLE);
				}
				// Works as an accordion. It toggles this row, closes every other row, then
				// redraws. With row 0 open, tapping row 2 closes 0 and opens 2; tapping row 2
				// again leaves all rows closed.
				holder.arrowLayout.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                for (int i = 0; i < profiles.size(); i++) {
		                    if (i == position) {
		                        profiles.get(i).setIsShowSetting(!profiles.get(i).getIsShowSetting());
		                    } else {
		                        profiles.get(i).setIsShowSetting(false);
		                    }
		                }
		                notifyDataSetChanged();
		            }
		        });
				// The listeners are attached again on every bind, because each one holds the final
				// position of the row it is bound to now.
				holder.sinceShowButton.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	String crsType =profiles.get(position).crsType;
		                // Checks the network, then login, then the buyAvailable guard; the first
		                // two failures only show an error, and a logged-out user is also sent to
		                // login.
		                if (AppSettings.isNetworkConnected()) {
		                    if (AppSettings.isSaveLogin()) {
		                        if (buyAvailable) {
		                        	// The flag is cleared before any work, so a second tap is
		                        	// ignored while this request is running.
		                        	buyAvailable = false;
		                        	// Type "3" takes the video path; the value is stored in the
		                        	// shared isVideo for the success toast.
		                        	isVideo = crsType != null && !crsType.equals("") && crsType.equals("3");
		                        	if (isVideo) {
		                        		downloadAndSet(true, position);
									} else {
										// DOWNLOADING makes ListHandler call onSettingStart on the
										// UI thread, and the purchase then starts in the
										// background.
										handler.sendEmptyMessage(DOWNLOADING);
			                            buyCaiYin(profiles.get(position),true);
									}
		                        }
		                    } else {
		                    	AppSettings.showError(context.getString(R.string.login_after_tip));
		                    	// When this activity is hosted inside a parent activity, login
		                    	// runs from the parent.
		                    	if(activity.getParent()!=null) LoginHelper.loginDefault(activity.getParent(),false);
		                        else LoginHelper.loginDefault(activity,false);
		                    }
		                } else {
		                	AppSettings.showError(context.getString(R.string.no_make_network_tip));
		                }
		            }
		        });
		        holder.settingToOtherButton.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		            	// The click is logged before any check, so it is recorded even when
		            	// offline or logged out.
		            	String crsType =profiles.get(position).crsType;
		            	if (crsType != null && !crsType.equals("") && crsType.equals("3")) {
		            		StatisticsManager.getInstance().logResLocationAccessClick(activity,2, "0", "8");
		            	}else {
							StatisticsManager.getInstance().logResLocationAccessClick(activity,1, "0", "8");
						}
		                if (AppSettings.isNetworkConnected()) {
		                    if (AppSettings.isSaveLogin()) {
		                        // Unlike the other button, onSettingStart is called right here on
		                        // the click thread instead of through the handler.
		                        if(settingAvailable){
		                        	isVideo = crsType != null && !crsType.equals("") && crsType.equals("3");
		                        	if(listener != null)
									listener.onSettingStart();
		                        	settingAvailable=false;
									buyCaiYin(profiles.get(position), false);
		                        }
		                    } else {
		                    	AppSettings.showError(context.getString(R.string.login_after_tip));
		                    	if(activity.getParent()!=null) LoginHelper.loginDefault(activity.getParent(),false);
		                        else LoginHelper.loginDefault(activity,false);
		                    }
		                } else {
		                	AppSettings.showError(context.getString(R.string.no_make_network_tip));
		                }
		            }
		        });
		            
			}
			return convertView;
		}
	
	/**
	 * 视频下载并设置
	 * @param isShowAnim
	 * @param position
	 */
	private void downloadAndSet(boolean isShowAnim,final int position){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The profile is read by position on the worker thread, from the list as it stands
				// when the thread runs.
				CRSProfile profile = profiles.get(position);
				new DownloadInfo();
				DownloadInfo info = new DownloadInfo();
				info.setContentId(profile.getContentId());
				info.setSourceUrl(profile.getSourceUrl());
				info.setPosterUrl(profile.getPosterUrl());
				info.setCrsName(profile.getCrsName());
				info.setCrsType(profile.getCrsType());
				
				CaiYinMarketBiz cwBiz = new CaiYinMarketBiz(context);
				ResultUtil<CRSProfile> result = cwBiz.getDetail(profile.contentId, profile.getSourceType());
				if(result != null && result.isSuccessed()){
					CRSProfile crsProfile = result.getAttachObj();
					if(crsProfile != null){
						info.setContentId(crsProfile.getContentId());
						info.setSourceUrl(crsProfile.getSourceUrl());
						info.setPosterUrl(crsProfile.getPosterUrl());
						info.setCrsName(crsProfile.getCrsName());
						info.setCrsType(crsProfile.getCrsType());
						
						String resPath = AppSettings.buildImagePath(crsProfile.sourceUrl);
						String posterPath = CacheManager.getInstance().getVideoPath(crsProfile.contentId);
						// With either path empty, the file cannot be checked, so the download is
						// requested outright.
						if(resPath == null || resPath.equals("") || posterPath == null || posterPath.equals("") ){
							startDownload(isShowAnim, info);
						}else{
							// When the file is already on disk, the purchase is started through an
							// AUTOCHOOSE message carrying the position, so it begins from the
							// handler thread.
							if(AppUtils.fileExists(resPath)){
								handler.sendEmptyMessage(DOWNLOADING);
								Message message = new Message();
								message.what = AUTOCHOOSE;
								Bundle data = new Bundle();
								data.putInt("weizhi", position);
								message.setData(data);
								handler.sendMessage(message);
							}else{
								// A logged file that is missing from disk has its download log
								// entry removed before the download is requested again.
								CacheManager.getInstance().deleteDownloadLog(resPath);
								// 开始下载
								startDownload(isShowAnim, info);
							}
						}
					}
				}
				// Reset on every exit from the thread. In the AUTOCHOOSE case the purchase is
				// still pending at this point.
				buyAvailable = true;
			}
		}).start();
	}
	
	/**
	 * 开始下载
	 * @param isShowAnim
	 * @param info
	 */
	private void startDownload(boolean isShowAnim, DownloadInfo info){
		DownloadManager.getInstance().requestDownload(info, isShowAnim);
		handler.sendEmptyMessage(MEDIA_DOWNLOAD_START);
	}
	
	/**
	 * On a worker thread, sends the setting request with fixed type "3" and the mode, description
	 * and targets from CaiXiangSettingLogic. Success broadcasts SETTING_SUC_TIP_ACTION and posts
	 * SET_CAIYIN_SUC; any other result posts the failure text through showMessage. Both guard
	 * flags are reset either way.
	 */
	public void applyShowSetting(final String contentId){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ResultEntity result = null;
				CaiYinSettingBiz settingBiz = new CaiYinSettingBiz(context);
				result = settingBiz.setCaiYinShow(contentId,"3", "", CaiXiangSettingLogic.getInstance().getMode(),
						CaiXiangSettingLogic.getInstance().getDesString(), "", CaiXiangSettingLogic.getInstance().getSettingObjectList());
				
				if (result != null && result.isSuccessed()) {
					//设置成功后发送广播
					Intent intent = new Intent(BaseActivity.SETTING_SUC_TIP_ACTION);
					context.sendBroadcast(intent);
					
					handler.sendEmptyMessage(SET_CAIYIN_SUC);
				} else {
					showMessage(context.getString(R.string.gallery_detail_setting_to_other_fail));
				}
				settingAvailable = true;
				buyAvailable = true;
			}
		}).start();
	}
	
	/**
	 * Picks BuyHelper from the parent activity when there is one, stores it in buyManager and runs
	 * the purchase on a new thread. The outcome comes back through buyListener.
	 */
	public void buyCaiYin(final CRSProfile profile, final Boolean isBuy) {
		if(activity.getParent()!=null) buyManager = BuyHelper.getInstance(activity.getParent());
		else buyManager = BuyHelper.getInstance(activity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				buyManager.buy(profile, "", CaiXiangSettingLogic.getInstance().getMode(),
						CaiXiangSettingLogic.getInstance().getDesString(), "",
						CaiXiangSettingLogic.getInstance().getSettingObjectList(), buyListener,false);
			}
		}).start();
	}

	/**
	 * Passes only contentId on to applyShowSetting.
	 */
	private void onSetCaiYin(String contentId, final String crsName, final String crsLinkUrl,
							 final String crsId, final String sourceType, final ArrayList<String> setList) {
		applyShowSetting(contentId);
	}
	 
	/**
	 * 显示提示信息
	 * @param msg
	 */
	private void showMessage(String msg){
		Message message = new Message();
		Bundle data = new Bundle();
		data.putString("tishi", msg);
		message.what = SHOW_TIP;
		message.setData(data);
		handler.sendMessage(message);
	}

	/**
	 * Replaced on every buyCaiYin call and read by that call's worker thread.
	 */
	BuyHelper buyManager;
	/**
	 * Every failure callback turns both buttons back on. Success goes on to applyShowSetting,
	 * which resets both flags when the setting request ends.
	 */
	private ICaiYinBuyListener buyListener = new ICaiYinBuyListener() {
		// The success path, with the source argument used as the content id for the setting
		// request.
		@Override
		public void setCaiYin(String source, final String contentName, final String crsName, final String crsLinkUrl,
							  final String crsId, final String sourceType, final ArrayList<String> setList) {
			onSetCaiYin(source, crsName, crsLinkUrl, crsId, sourceType, setList);
		}

		@Override
		public void cancelBuy() {
			showMessage(context.getString(R.string.caixiang_list_adapter_message_one));
			settingAvailable = true;
			buyAvailable = true;
		}

		@Override
		public void buyStatusFailure() {
			showMessage(context.getString(R.string.caixiang_list_adapter_message_two));
			settingAvailable = true;
			buyAvailable = true;
		}
		
		@Override
		public void buyFailure(String message) {
			showMessage(message);
			settingAvailable = true;
			buyAvailable = true;
		}
		
		@Override
		public void buyStatusErro() {
			showMessage(context.getString(R.string.caixiang_list_adapter_message_three));
			settingAvailable = true;
			buyAvailable = true;
		}
		
		@Override
		public void lookTaocanbao() {
			// The empty text makes ListHandler show its default failure string.
			showMessage("");
			settingAvailable = true;
			buyAvailable = true;
		}
	};
	/**
	 * Holds the context only weakly. Its result cases call onSettingEnd and toast; AUTOCHOOSE
	 * starts a purchase instead of showing anything.
	 */
	class ListHandler extends Handler{
		WeakReference<Context> contextRef;
		ListHandler(Context context){
			contextRef = new WeakReference<Context>(context);
		}
		
		@Override
		public void handleMessage(Message msg){
			// Once the context has been collected, every message is dropped without effect.
			Context ctx = contextRef.get();
			if(ctx != null){
				switch(msg.what){
					case DOWNLOADING:
						if(listener != null)
							listener.onSettingStart();
						break;
					
					case SINCE_SHOW_SUC:
						if(listener != null)
							listener.onSettingEnd();
						// isVideo is shared by all rows, so this text follows whichever tap last
						// set it.
						if(!isVideo)
							AppSettings.showError(ctx.getString(R.string.image_setting_suc));
						else
							AppSettings.showError(ctx.getString(R.string.video_setting_suc));
						break;
					
					case SET_CAIYIN_SUC:
						if(listener != null)
							listener.onSettingEnd();
						if(!isVideo)
							AppSettings.showError(ctx.getString(R.string.image_setting_suc));
						else
							AppSettings.showError(ctx.getString(R.string.video_setting_suc));
						break;
					case SHOW_TIP:
						if(listener != null)
							listener.onSettingEnd();
						Bundle data = msg.getData();
						String tip = ctx.getString(R.string.gallery_detail_setting_to_other_fail);
						// The carried text replaces the generic failure string only when it is not
						// blank.
						if(data != null && !StringUtil2.isBlank(data.getString("tishi")))
							tip = data.getString("tishi");
						AppSettings.showError(tip);
						break;
						
					case SINCE_SHOW_FAIL:
						if(listener != null)
							listener.onSettingEnd();
						AppSettings.showError(ctx.getString(R.string.gallery_detail_since_show_fail));
						break;
						
					case AUTOCHOOSE:
						// The position is looked up in the list as it is when the message is
						// handled.
						int position = msg.getData().getInt("weizhi");
						buyCaiYin(profiles.get(position),true);
						break;			
				
					case TOAST_STRING:
						// The message object is passed on as it is.
						AppSettings.showError(msg.obj);
						break;
				case MEDIA_DOWNLOAD_START:
					AppSettings.showError(ctx.getString(R.string.caixiang_list_adapter_hint));
					break;

					default:
						break;
				}
			}
		}
	};
 }
