/*
 * Shows the detail screen for one setting resource, with its header, its praise (support) avatars
 * and a paged comment list. When onResult gets code 4098 carrying the loaded
 * CaiyinSettingResource, it fills the header views, wires the praise button and calls
 * loadComments. loadComments posts code 4145, whose result fills or extends the comment list.
 * Praise toggles and new comments run network calls on their own threads. Praise results come back
 * through praiseHandler messages and comment results through runOnUiThread, and both change the
 * shared settingResource counts, flag and praise list. Most click paths read settingResource, so
 * they depend on the 4098 result having arrived first.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.bean.Comment;
import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.bean.PraiseList;
import com.melvenia.control.bean.SettingCommentResult;
import com.melvenia.control.bean.UserInfo;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.AllSupporterActivity;
import com.melvenia.polychrome.ui.DynamicDetailActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.CommentAdapter;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.AvatarLoader;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.ScreenUtil;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.CircularImage;
import com.melvenia.polychrome.widget.listview.ScollLoadListView;
import com.melvenia.polychrome.widget.listview.listener.LoadMoreListener;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Implements LoadMoreListener so the comment list can ask for further pages through onLoadMore.
 */
public class DynamicDetailView extends ActivityView implements LoadMoreListener{
	
	/**
	 * These header views are not in the content layout: initData inflates them from
	 * dynamic_detail_head_layout and adds them as the list header, so they scroll with the
	 * comments.
	 */
	CircularImage avatarImage;
	TextView nameView;
	TextView dateView;
	
	TextView typeView;
	TextView settingNameView;
	TextView sinceView;
	TextView contentText;
	ImageView contentImage;
	Button supportButton;
	LinearLayout supportHeadLayout;
	View moreSupportorButton;
	TextView commentCountView;
	private ScollLoadListView commentListView;
	EditText commentEdit;
	Button sendButton;
	CommentAdapter commentAdapter;
	/**
	 * Null until onResult handles a successful 4098 result; the handler cases, click listeners and
	 * broadcast all read it from then on.
	 */
	public CaiyinSettingResource settingResource;
	/**
	 * Set to true on a praise tap before the worker thread starts, and cleared in each of the four
	 * handler cases, so taps made while a request is pending do nothing.
	 */
	private boolean isPraising = false;
	/**
	 * Backing list handed to CommentAdapter: loaded pages are appended at the end and locally
	 * posted comments are inserted at index 0, then the adapter is notified.
	 */
	List<Comment> comments = new ArrayList<Comment>();
	/**
	 * A no-argument Handler binds to the looper of the thread that builds this view, so the
	 * messages sent from praise threads are handled there and can touch the views.
	 */
	private Handler praiseHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				// Praise succeeded: shows the selected icon and raises praiseCount by one (blank
				// becomes "1", "7" becomes "8"). It sets the flag to "1" so the next tap cancels,
				// and puts the user's own entry first in the praise list.
				case 4097:
					isPraising = false;
					supportButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_selected,0,0,0);
					if(StringUtil2.isBlank(settingResource.praiseCount)){
						settingResource.praiseCount="1";
					}else{
						settingResource.praiseCount=String.valueOf(Integer
								.valueOf(settingResource.praiseCount) + 1);
					}
					settingResource.setGoodFlag("1");
					supportButton.setText(activity.getResources().getString(R.string.support_count, settingResource.praiseCount));
					ToastUtil.showToast(activity, activity.getString(R.string.java_toast_praise_success));
					supportButton.setEnabled(true);
					UserInfo ui = new UserInfo();
					ui.mobile = AppSettings.getPhoneNum();
					ui.portrait = AppSettings.getPhoto();
					// The praise list may be absent when nobody had praised yet; a new one is
					// built so refreshPraiseList can show the user's avatar.
					if(settingResource.praiseList != null && settingResource.praiseList.praiseList != null){
						settingResource.praiseList.praiseList.add(0, ui);
					}else{
						PraiseList pl = new PraiseList();
						pl.praiseList = new ArrayList<UserInfo>();
						pl.praiseList.add(0, ui);
						settingResource.praiseList = pl;
					}
					refreshPraiseList();
					break;
				case 4098:
					isPraising = false;
					ToastUtil.showToast(activity, activity.getString(R.string.java_toast_praise_failuer));
					break;
				// Cancel succeeded: shows the plain icon, clears the flag, lowers praiseCount by
				// one, and removes the user's own entry from the praise list.
				case 4099:
					isPraising = false;
					supportButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support,0,0,0);
					settingResource.setGoodFlag("");
					
					try {
						if(!StringUtil2.isBlank(settingResource.praiseCount)){
							settingResource.praiseCount = String.valueOf(Integer.valueOf(settingResource.praiseCount) - 1);
						}
						// A blank count is shown as 0 instead of an empty number.
						supportButton.setText(activity.getResources().getString(R.string.support_count, StringUtil2.isBlank(settingResource.praiseCount) ? 0 : settingResource.praiseCount));
						
						if(settingResource.praiseList != null && settingResource.praiseList.praiseList != null){
							Iterator<UserInfo> it = settingResource.praiseList.praiseList.iterator();
							while(it.hasNext()){
								UserInfo t = it.next();
								// Matches on the stored phone number; the break means only the
								// first matching entry is removed, even if the list holds
								// duplicates.
								if(AppSettings.getPhoneNum().equals(t.mobile)){
									it.remove();
									break;
								}
							}
						}
						// The whole count and list update sits inside the try, so a count that
						// fails to parse still reaches the toast below.
						refreshPraiseList();						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					ToastUtil.showToast(activity, activity.getString(R.string.java_toast_cancle_praise_success));
					break;
				case 4100:
					isPraising = false;
					ToastUtil.showToast(activity, activity.getString(R.string.java_toast_cancle_praise_failuer));
					break;
			}
		};
	};
	
	/**
	 * Written on the comment worker thread and read inside the runOnUiThread block that follows
	 * it.
	 */
	String resultMessage = "";
	/**
	 * Two loaders with different placeholders; avatarLoader also draws every praise avatar in
	 * refreshPraiseList.
	 */
	DownLoadImage contentImageLoader;
	DownLoadImage avatarLoader;
	/**
	 * contentImageLoader, with the default_avatar2 placeholder, loads the content image.
	 * avatarLoader, with user_def_img, loads avatars.
	 */
	public DynamicDetailView(Context context, ResultCallback callback) {
		super(context, callback);
		contentImageLoader=new DownLoadImage(context,
				context.getResources().getDrawable(
						R.drawable.default_avatar2));
		avatarLoader = new DownLoadImage(context, context.getResources()
				.getDrawable(R.drawable.user_def_img), true);
	}

	@Override
	protected void initData() {
		// The comment list comes from the content layout. The header layout is inflated with no
		// parent and added below, before onResult sets any adapter.
		commentListView=(ScollLoadListView) findViewById2(R.id.comments_listview);
		View view=LayoutInflater.from(activity).inflate(R.layout.dynamic_detail_head_layout, null);
		avatarImage = (CircularImage)view.findViewById(R.id.head_imageview);
		nameView = (TextView)view.findViewById(R.id.nameTv);
		dateView = (TextView)view.findViewById(R.id.dynamic_dateTv);
		typeView = (TextView)view.findViewById(R.id.mysetting_type);
		settingNameView = (TextView)view.findViewById(R.id.mysetting_name);
		sinceView = (TextView)view.findViewById(R.id.mysetting_since);
		contentText = (TextView)view.findViewById(R.id.dynamic_text);
		contentImage = (ImageView)view.findViewById(R.id.content_image_view);
		int contentImageWidth=AppSettings.getWidth();
		// The image fills the width and is 15/16 as tall, with integer division: a width of 1080
		// gives 16200 / 16 = 1012.
		int contentImageHeight= 15 * (contentImageWidth) / 16;
		LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, contentImageHeight);
		contentImage.setLayoutParams(imageparams);
		supportButton = (Button) view.findViewById(R.id.support_btn);
		supportHeadLayout = (LinearLayout) view.findViewById(R.id.support_head_layout);
		moreSupportorButton = view.findViewById(R.id.more_supportor_btn);
		commentCountView = (TextView)view.findViewById(R.id.comments_count_tv);
		commentListView.addHeaderView(view);
		commentEdit=(EditText)findViewById2(R.id.comment_edit);
		sendButton=(Button)findViewById2(R.id.sendBtn);
		// The loading view stays up until the first comment page (code 4145) calls hideLoading.
		showLoading(R.string.loading_tip);
		commentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					String editStr = commentEdit.getText().toString();
					int selectionStart = commentEdit.getSelectionStart();
					int selectionEnd = commentEdit.getSelectionEnd();
					// Comments are capped at 30 characters. Longer text shows an error, is cut
					// back to its first 30 characters, has the cursor moved to the end and closes
					// the keyboard. The setText call fires this listener again, but the text is
					// then 30 long, so it stops.
					if (editStr.length() > 30) {
						String strTmp = activity.getString(R.string.dynamic_detail_view_toast_one);
						AppSettings.showError(strTmp);
						commentEdit.setText(s.subSequence(0,30));
						commentEdit.setSelection(commentEdit.getText().toString().length());
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0); // 关闭软键盘
					}
				} catch (Exception e) {
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void initEvents() {
		// Reads settingResource when tapped, so the supporter screen gets the id of the setting
		// that is loaded at that moment.
		moreSupportorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,AllSupporterActivity.class);
				intent.putExtra("settingId", settingResource.getSettingId());
				activity.startActivity(intent);
			}
		});
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input gets a toast and no request is sent.
				if(StringUtil2.isBlank(commentEdit.getText().toString())){
					ToastUtil.showToast(activity, activity.getString(R.string.dynamic_detail_view_toast_two));
					return;
				}
			    postComment(commentEdit.getText().toString());
			}
		});
		// Registers this view for paging with the list id as tag and a page size of 12, the same
		// size loadComments uses for the first page.
		commentListView.setOnLoadListener(this, R.id.comments_listview,12);
	}

	@Override
	public View.OnClickListener getRefreshListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading(R.string.loading_tip);
				loadComments(settingResource);
			}
		};
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.dynamic_detail_layout;
	}

	@Override
	protected void onResult(int code, ResultUtil<?> result) {
		switch(code){
			case 4098:
				if(result!=null&&result.isSuccessed()){
					settingResource = (CaiyinSettingResource)result.getAttachObj();
					if(settingResource != null){		
						// The server date is parsed with the pattern yyyyMMddHHmmss and formatted
						// again as month, day, hour and minute.
						String date = DateUtil.convertDate("MM月dd日 HH:mm", DateUtil.convertDate("yyyyMMddHHmmss", settingResource.settingDate));
						dateView.setText(date);
						ContactInfo info = settingResource.getContactInfo(activity);
						// On the user's own dynamic, the avatar and name come from AppSettings,
						// and the header states who the setting was pushed to or made for.
						if(((DynamicDetailActivity)activity).fromMyDynamic){
								String url = AppSettings.getPhoto();
								LogUtil.info("name="+AppSettings.getUsername() + ",photoUrl="+AppSettings.getPhoto());
								if (!StringUtil2.isBlank(url)) {
									avatarLoader.setImgBackgroundDrawable(avatarImage, url, 0);
								}
								nameView.setText(AppSettings.getUsername());
								
								settingNameView.setVisibility(View.VISIBLE);
								sinceView.setVisibility(View.GONE);
								// displayObject "1", "2" or "3" picks the verb label, and
								// settingType "2", "3" or "1" picks the bracketed target: the
								// description, the all-users literal, or a single person. Other
								// combinations leave these views as the layout set them.
								if (!StringUtil2.isBlank(settingResource.getDisplayObject()) && settingResource.getDisplayObject().equals("1")) {
									if (!StringUtil2.isBlank(settingResource.getSettingType()) && settingResource.getSettingType().equals("2")) {
										typeView.setText("推送给群组 ");
										settingNameView.setText("【"+settingResource.getSettingDescribe()+"】");
									} else if (!StringUtil2.isBlank(settingResource.getSettingType()) && settingResource.getSettingType().equals("3")) {
										typeView.setText("推送给 ");
										settingNameView.setText("【所有人】");
									} else if (!StringUtil2.isBlank(settingResource.getSettingType()) && settingResource.getSettingType().equals("1")) {
										typeView.setText("推送给 ");
										String des=settingResource.getSettingDescribe();
										AppSettings.logDebug("des=="+des);
										// A description that is null, blank or the literal text
										// "null" falls back to the contact name, and then to
										// friendUid.
										if(des==null||des.trim().equals("")||des.equals("null")){
											if(info!=null && !StringUtil2.isBlank(info.contactname)){
												des= info.contactname;
											}else{
												des=settingResource.friendUid;
											}
											AppSettings.logDebug("des=="+des);
										}
										settingNameView.setText("【"+des+"】");
									}
									sinceView.setVisibility(View.GONE);
								} else if (!StringUtil2.isBlank(settingResource.getDisplayObject()) && settingResource.getDisplayObject().equals("2")) {
									if (!StringUtil2.isBlank(settingResource.getSettingType()) && settingResource.getSettingType().equals("2")) {
										typeView.setText("为群组 ");
										settingNameView.setText("【"+settingResource.getSettingDescribe()+"】");
									} else if (!StringUtil2.isBlank(settingResource.getSettingType()) && settingResource.getSettingType().equals("3")) {
										typeView.setText("为 ");
										settingNameView.setText("【所有人】");
									} else if (!StringUtil2.isBlank(settingResource.getSettingType()) && settingResource.getSettingType().equals("1")) {
										typeView.setText("为 ");
										String des=settingResource.getSettingDescribe();
										AppSettings.logDebug("des=="+des);
										if(des==null||des.trim().equals("")||des.equals("null")){
											if(info != null && !StringUtil2.isBlank(info.contactname)){
												des= info.contactname;
											}else{
												des=settingResource.friendUid;
											}
											AppSettings.logDebug("des=="+des);
										}
										settingNameView.setText("【"+des+"】");
									}
									sinceView.setVisibility(View.GONE);
								} else if (!StringUtil2.isBlank(settingResource.getDisplayObject()) && settingResource.getDisplayObject().equals("3")) {
									typeView.setText("推送给 ");
									if (!StringUtil2.isBlank(settingResource.getSettingType()) && settingResource.getSettingType().equals("2")) {
										settingNameView.setText("【"+settingResource.getSettingDescribe()+"】");
									} else if (!StringUtil2.isBlank(settingResource.getSettingType()) && settingResource.getSettingType().equals("3")) {
										settingNameView.setText("【所有人】");
									} else if (!StringUtil2.isBlank(settingResource.getSettingType()) && settingResource.getSettingType().equals("1")) {
										settingNameView.setText("【"+settingResource.getSettingDescribe()+"】");
									}
									sinceView.setVisibility(View.GONE);
								}
								// A goodFlag of "1" means the user has already praised it.
								// Otherwise, a setting with content but no crsProfile gets a
								// disabled, hidden button, so it cannot be praised.
								if (!StringUtil2.isBlank(settingResource.getGoodFlag()) && "1".equals(settingResource.getGoodFlag())) {
									supportButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_selected,0,0,0);
									supportButton.setEnabled(true);
								} else {
									if(settingResource.content!=null&&settingResource.crsProfile==null){
										LogUtil.info("文本彩印不能点赞");
										supportButton.setEnabled(false);
										supportButton.setVisibility(View.GONE);
									}else{
										supportButton.setEnabled(true);
									}
									supportButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support,0,0,0);
								}
										
								// Each tap toggles on the current flag: "1" calls delPraise, and
								// anything else calls postGoodReview, here with the user's own
								// phone number. Each outcome is posted to praiseHandler as one of
								// four message codes.
								supportButton.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (!isPraising) {
											isPraising = true;
											if (!StringUtil2.isBlank(settingResource.getGoodFlag()) && "1".equals(settingResource.getGoodFlag())) {
												new Thread(new Runnable() {
													@Override
													public void run() {
														CaiYinCommonBiz commonBiz = new CaiYinCommonBiz(activity);
														ResultEntity result = commonBiz.delPraise(settingResource.settingId);
														if (result != null && result.isSuccessed()) {								
															praiseHandler.sendEmptyMessage(4099);
														} else {
															praiseHandler.sendEmptyMessage(4100);
														}
													}
												}).start();
											} else {
												new Thread(new Runnable() {
													@Override
													public void run() {
														CaiYinCommonBiz commonBiz = new CaiYinCommonBiz(activity);
														ResultEntity result = commonBiz.postGoodReview(AppSettings.getPhoneNum(),settingResource.settingId);
														if (result != null && result.isSuccessed()) {
															praiseHandler.sendEmptyMessage(4097);
														} else {
															praiseHandler.sendEmptyMessage(4098);
														}
													}
												}).start();
											}
										}
									}
								});
								refreshPraiseList();
									
							// The label shows praiseCount through the support_count string, with 0
							// when the count is blank; the same text is set again further down.
							supportButton.setText(activity.getResources().getString(R.string.support_count, StringUtil2.isBlank(settingResource.praiseCount) ? 0 : settingResource.praiseCount));
							
					}else{
						// On someone else's dynamic, the avatar and name come from the contact
						// info, and the name falls back to friendUid when there is no contact
						// name.
						if(info!=null){
							AvatarLoader.loadAvatar(info.photoType, info.photoUri, avatarImage, activity);
						}					
						if(info!=null && !StringUtil2.isBlank(info.contactname)){
							nameView.setText(info.contactname);
						}else{
							nameView.setText(settingResource.friendUid);
						}
						if (!StringUtil2.isBlank(settingResource.getGoodFlag()) && "1".equals(settingResource.getGoodFlag())) {
							supportButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_selected,0,0,0);
							supportButton.setEnabled(true);
						}else{
							if(settingResource.content!=null&&settingResource.crsProfile==null){
								LogUtil.info("文本彩印不能点赞");
								supportButton.setEnabled(false);
								supportButton.setVisibility(View.GONE);
							}else{
								supportButton.setEnabled(true);
							}
							supportButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support,0,0,0);
						}
							
						// Same toggle as the own-dynamic branch, except that postGoodReview is
						// given the setting's friendUid rather than the user's phone number.
						supportButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!isPraising) {
									isPraising = true;
									if (!StringUtil2.isBlank(settingResource.getGoodFlag()) && "1".equals(settingResource.getGoodFlag())) {
										new Thread(new Runnable() {
											@Override
											public void run() {
												CaiYinCommonBiz commonBiz = new CaiYinCommonBiz(activity);
												ResultEntity result = commonBiz.delPraise(settingResource.settingId);
												if (result != null && result.isSuccessed()) {								
													praiseHandler.sendEmptyMessage(4099);
												} else {
													praiseHandler.sendEmptyMessage(4100);
												}
											}
										}).start();
									} else {
										new Thread(new Runnable() {
											@Override
											public void run() {
												CaiYinCommonBiz commonBiz = new CaiYinCommonBiz(activity);
												ResultEntity result = commonBiz.postGoodReview(settingResource.friendUid, settingResource.settingId);
												if (result != null && result.isSuccessed()) {
													praiseHandler.sendEmptyMessage(4097);
												} else {
													praiseHandler.sendEmptyMessage(4098);
												}
											}
										}).start();
									}
								}
							}
						});
						
						
					}
					// Content text is preferred over the greeting; when both are missing, the text
					// view keeps its layout value.
					if(settingResource.getContent()!=null && settingResource.getContent().getContentText()!=null) {
						contentText.setText(settingResource.getContent().getContentText());
					} else if(!StringUtil2.isBlank(settingResource.getGreeting())) {
						contentText.setText(settingResource.getGreeting());
					}

					refreshPraiseList();
					supportButton.setText(activity.getResources().getString(R.string.support_count, StringUtil2.isBlank(settingResource.praiseCount) ? 0 : settingResource.praiseCount));
					// A blank or "0" count shows a fixed no-comments string; any other value is
					// built into the total text, so "5" shows a total of 5.
					if(StringUtil2.isBlank(settingResource.commentCount)||(!StringUtil2.isBlank(settingResource.commentCount)&&settingResource.commentCount.equals("0"))){
						commentCountView.setText(activity.getString(R.string.dynamic_detail_view_message_one));
					}else{
						commentCountView.setText("全部"+(StringUtil2.isBlank(settingResource.commentCount) ? 0 : settingResource.commentCount)+"条评论");
					}
					
					// A picId longer than two characters that starts with "97" or "88" gets a
					// fixed background. Any other picId, including one exactly two characters
					// long, shows the HiFi image if it has a URL and hides the image otherwise.
					if(!StringUtil2.isBlank(settingResource.picId) && settingResource.picId.length() > 2 && "97".equals(settingResource.picId.substring(0,2))) {
						contentImage.setBackgroundResource(R.drawable.dongtai_diy_video_bg);
					} else if(!StringUtil2.isBlank(settingResource.picId) && settingResource.picId.length() > 2 && "88".equals(settingResource.picId.substring(0,2))) {
						contentImage.setBackgroundResource(R.drawable.video_de_gb);
					}else{
						if(settingResource.getCrsProfile() != null && settingResource.getCrsProfile().getHiFiUrl() != null && !settingResource.getCrsProfile().getHiFiUrl().equals("")){
							contentImage.setVisibility(View.VISIBLE);
							contentImageLoader.setImgBackgroundDrawable(contentImage, settingResource.getCrsProfile().getHiFiUrl(),0);
						}else{
							contentImage.setVisibility(View.GONE);
						}
					}
					
					// The first comment page is requested only after the header is filled, because
					// its 4145 result needs settingResource and hides the loading view.
					loadComments(settingResource);
					}
				}
				break;
			case 4145:
				hideLoading();	
				if (result!=null&&result.isSuccessed()) {
					SettingCommentResult attachObj = (SettingCommentResult)result.getAttachObj();					
					// size is the number of comments in this page. The first page creates the
					// adapter and gives the list its totals; later pages report completion to the
					// list and refresh the adapter.
					if(attachObj!=null&&attachObj.commentList!=null&&attachObj.commentList.commentList!=null&&attachObj.commentList.commentList.size()>0){
						int size = attachObj.commentList.commentList.size();
						comments.addAll(attachObj.commentList.commentList);
						if(commentAdapter==null){
							commentAdapter=new CommentAdapter(activity, comments);
							commentListView.updateTotals(commentAdapter.getCount(), size);
							commentListView.setAdapter(commentAdapter);
						}else{
							commentListView.onLoadComplete(commentAdapter.getCount(), size);
							commentAdapter.notifyDataSetChanged();
						}
					}else{
						LogUtil.info("empty comments");
						// An empty first page still creates the adapter, so the header is shown
						// and later pages can append to the list.
						if(commentAdapter==null){
							commentAdapter=new CommentAdapter(activity, comments);
							commentListView.setAdapter(commentAdapter);
						}else{
							commentListView.onLoadComplete(commentAdapter.getCount(), 0);
							commentAdapter.notifyDataSetChanged();
						}
					}
				}else{
					// When no adapter exists yet, the first load failed and the full refresh view
					// is shown. Otherwise only the load-more step is marked failed, so the loaded
					// comments stay visible.
					if(commentAdapter==null)
						showRefreshView();
					else
						commentListView.onLoadFailed();
				}
				break;
		}
	}
	
	/**
	 * Rebuilds the avatar row: at most five 50dp avatars, with the more button shown only when the
	 * list is longer (8 praisers give 5 avatars plus the button). When praiseList itself is null,
	 * the row is cleared and the button is left as it was.
	 */
	private void refreshPraiseList(){
		supportHeadLayout.removeAllViews();
		PraiseList pl = settingResource.praiseList;			
		if(pl != null){
			ArrayList<UserInfo> list = pl.praiseList;
			if(list!= null && list.size() > 0){
				supportHeadLayout.removeAllViews();
				LogUtil.info("users.size="+list.size());
				int length = 0;
				if(list.size()>5){
					length = 5;
				}else{
					length = list.size();
				}
				// at most five avatars are shown; the rest is behind the "more" button
				if (list.size() > 5) {
					moreSupportorButton.setVisibility(View.VISIBLE);
				} else {
					moreSupportorButton.setVisibility(View.GONE);
				}
				for(int i=0;i<length;i++){	
					UserInfo u = list.get(i);
					// Each avatar is inflated with no parent, so its size is set by hand right
					// after.
					CircularImage headImage = (CircularImage) LayoutInflater.from(activity).inflate(R.layout.dynamic_support_headimage, null);
					headImage.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dipToPx(50.0F),ScreenUtil.dipToPx(50.0F)));
					avatarLoader.setImgBackgroundDrawable(headImage, u.portrait,i);
					supportHeadLayout.addView(headImage);
					
				}
			}else{
				moreSupportorButton.setVisibility(View.GONE);
			}
		}

	}

	@Override
	protected View createTitleView() {
		// The back button in the title sends the refresh broadcast before closing, the same as
		// onBackPressed.
		return createBackTitle(activity
				.getString(R.string.dynamic_detail_view_btn_one), new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				sendRefreshBroadcast();
				activity.finish();
			}
		});
	}
	
	/**
	 * Requests page index 0 with 12 items. The setting is copied into a final local so the worker
	 * thread can use it, and the result goes to onResult as code 4145.
	 */
	public void loadComments(CaiyinSettingResource setting){
		final CaiYinSettingBiz biz=new CaiYinSettingBiz(activity);
		final CaiyinSettingResource settingResource=setting;
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultUtil<SettingCommentResult> result=biz.getSettingComments(settingResource.getSettingId(), 0, 12);
				postResult(4145, result);
			}
		}).start();
	}
	
	
	/**
	 * Shows a grey loading view and sends the comment on a worker thread; both outcomes go back to
	 * the UI thread to hide the loading and show a toast.
	 */
	public void postComment(final String content){
		showGreyLoading(R.string.commit_comment_loading);
		final CaiYinSettingBiz biz=new CaiYinSettingBiz(activity);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				LogUtil.info("commentContent="+content);
				ResultEntity result=biz.postCommentForSetting(content, DynamicDetailView.this.settingResource.getSettingId());
				if(result!=null && result.isSuccessed()){					
					resultMessage = result.getResMsg();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// On success, the input is cleared and a local comment is put at the
							// top of the list, with the user's photo and the current time, so it
							// shows without reloading.
							commentEdit.setText("");
							hideLoading();
							Comment comment=new Comment();
							comment.commentContent=content;
							comment.commentName="我";
							comment.commentTime=DateUtil.formatMillis(new Date().getTime());
							comment.commentPortrait=AppSettings.getPhoto();
							comments.add(0,comment);
							commentAdapter.notifyDataSetChanged();
							try {
								// The comment count goes up by one ("3" becomes "4", blank becomes
								// "1"); a parse failure is caught and the header is still updated.
								if(StringUtil2.isBlank(settingResource.commentCount)){
									settingResource.commentCount="1";
								}else{
									settingResource.commentCount=String.valueOf(Integer
											.valueOf(settingResource.commentCount) + 1);
								}
									
							} catch (Exception e) {
								e.printStackTrace();
							}	
							commentCountView.setText("全部"+settingResource.commentCount+"条评论");
							// The server's message is preferred; the default success string is
							// used only when it is empty.
							if(!TextUtils.isEmpty(resultMessage)){
								ToastUtil.showToast(activity, resultMessage);
							}else{
								ToastUtil.showToast(activity, activity.getString(R.string.java_comment_success));
							}
						}
					});
				}else{
					// A failed post shows the server's message when there is one, and otherwise a
					// fixed error string.
					if(result!=null && !TextUtils.isEmpty(result.getResMsg())){					
						resultMessage = result.getResMsg();
					}else{
						resultMessage = activity.getString(R.string.dynamic_detail_view_toast_three);
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoading();
							ToastUtil.showToast(activity, resultMessage);
						}
					});
				}
			}
		}).start();
	}
	
	
	

	@Override
	public void onLoadMore(final int page, final int page_size, final int tag) {
		final CaiYinSettingBiz biz=new CaiYinSettingBiz(activity);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// getSettingComments takes the page index and page size and works out the positions.
				ResultUtil<SettingCommentResult> result=biz.getSettingComments(
						settingResource.getSettingId(),page, page_size);
				postResult(4145, result);
			}
		}).start();
	}

	/**
	 * No scroll-position handling is needed on this screen.
	 */
	@Override
	public void onScrolledToTop(int tag) {
	}

	@Override
	public void onScrolledAwayFromTop(int tag) {
	}
	
	@Override
	public boolean onBackPressed() {
		sendRefreshBroadcast();
		return super.onBackPressed();
	}

	/**
	 * Broadcasts the current praise count, comment count, praise flag, setting id and praise list
	 * on "dynamic_data_refresh" so another screen can update. It reads settingResource, so
	 * nothing is sent before the detail has loaded.
	 */
	public void sendRefreshBroadcast() {
		if(settingResource == null){
			return;
		}
		Intent intent=new Intent("dynamic_data_refresh");
		intent.putExtra("totalSupportCount", settingResource.praiseCount);
		intent.putExtra("totalCommentCount", settingResource.commentCount);				
		intent.putExtra("isSupport", settingResource.getGoodFlag());
		intent.putExtra("settingId", settingResource.settingId);
		// Putting the praise list as an extra compiles only because PraiseList is Serializable or
		// Parcelable, so the receiver can read the whole list back.
		intent.putExtra("supportor_list", settingResource.praiseList);
		activity.sendBroadcast(intent);	
	}
	
	
}
