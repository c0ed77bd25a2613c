/*
 * Binds a list of MyDIYCRS entries into list rows, switching each row between an edit layout with
 * a checkbox and a view layout with an expand arrow and a hideable settings panel. getView fills
 * each row from the entry and its profile, maps the verify-state code to a label and color, and
 * attaches click listeners to the arrow and to the two panel buttons. The arrow opens one entry's
 * panel and closes all others; the panel buttons run CaiYinSettingBiz.setCaiYinShow on a new
 * thread. Worker threads report only through MessageHandler, which forwards start and end events
 * to the registered SettingCallback and shows the result text.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.MyDIYCRS;
import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.norretia.common.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Holds a reference to the caller's list, so flag changes made here (panel open state) show up in
 * the caller's objects too.
 */
public class DiyCrsListAdapter extends BaseAdapter {

	/**
	 * Application context taken from the activity, used for inflating, resources, toasts and
	 * broadcasts.
	 */
	private Context context = null;

	ArrayList<MyDIYCRS> items = new ArrayList<MyDIYCRS>();

	Boolean editMode = false; // 是否是编辑(点击item的右方勾选方框和左方的左右箭头图片显示不显示)
	DownLoadImage imageLoader = null; // 显示图片

	Boolean multiSelect = false;

	Drawable defaultAvatar = null; // 默认头像
	/**
	 * Kept because the login prompt and the statistics call take an Activity rather than the
	 * application context.
	 */
	Activity activity;

	/**
	 * The handler is created here, so it is bound to the Looper of the thread running the
	 * constructor; build the adapter on the UI thread so results are delivered there.
	 */
	public DiyCrsListAdapter(ArrayList<MyDIYCRS> list, Boolean isVisible, Boolean isDiyCx, Activity activity) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.items = list;
		this.editMode = isVisible;
		this.multiSelect = isDiyCx;
		handler = new MessageHandler(context);
		defaultAvatar = context.getResources().getDrawable(
				R.drawable.default_avatar1);
		// DownLoadImage is given this adapter and the default drawable; the drawable is also used
		// directly when an entry has no thumbnail URL.
		imageLoader = new DownLoadImage(context, DiyCrsListAdapter.this, defaultAvatar);
	}

	/**
	 * Only stores the flag; the caller must call notifyDataSetChanged for rows to switch layout.
	 */
	public void setEditMode(Boolean isVisible) {
		this.editMode = isVisible;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is reordered or
		// shortened.
		return position;
	}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// Rows are inflated once and their views cached in a ViewHolder stored as the tag; a
			// recycled row keeps its old state, so each branch below sets visibility, text and
			// background explicitly.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.caixiang_list_item, null);

				holder.layout = convertView.findViewById(R.id.layout);
				holder.portraitLine=convertView.findViewById(R.id.line_portrait);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.list_image_imageview);

				holder.cartoonIcon = (ImageView) convertView
						.findViewById(R.id.list_cartoon_icon);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.list_title_textview);
				holder.serialNumberView = (TextView) convertView
						.findViewById(R.id.list_item_xuhao_textview);
				holder.categoryView = (TextView) convertView
						.findViewById(R.id.list_category_textview);
				holder.supportNumView = (TextView) convertView
						.findViewById(R.id.list_support_num_textview);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.list_item_checkbox);
				// 设置按钮的布局
				holder.settingLayout = (LinearLayout) convertView
						.findViewById(R.id.setting_layout);
				// 即刻展示按钮
				holder.sinceShowButton = (Button) convertView
						.findViewById(R.id.list_since_show_btn);
				// 设置至其它按钮
				holder.settingToOtherButton = (Button) convertView
						.findViewById(R.id.list_setting_to_other);
				// 显示隐藏设置的状态图标
				holder.showImageView = (ImageView) convertView
						.findViewById(R.id.list_show_layout);
				// 箭头的布局
				holder.arrowLayout = convertView
						.findViewById(R.id.arrowLayout);
				// 列表底部分隔线
				holder.lineView = convertView
						.findViewById(R.id.list_line_view);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Edit mode shows the checkbox and hides the arrow and state icon; checked rows get
			// the selected background color, others the normal list drawable.
			if (editMode) {           //编辑模式
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.arrowLayout.setVisibility(View.GONE);
				holder.showImageView.setVisibility(View.GONE);
				holder.checkBox.setChecked(items.get(position).isChecked());
				holder.portraitLine.setVisibility(View.VISIBLE);
				if (items.get(position).isChecked()) {
					holder.layout.setBackgroundColor(context.getResources().getColor(
							R.color.list_item_sel_bg));
				}else{
					holder.layout.setBackgroundResource(R.drawable.list_liebiao_drawable);
				}
			}else{        //查看模式
				holder.portraitLine.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.GONE);										
				holder.arrowLayout.setVisibility(View.VISIBLE);
				holder.showImageView.setVisibility(View.VISIBLE);
				holder.layout.setBackgroundResource(R.drawable.list_liebiao_drawable);
			}

			// A null entry skips all content binding, leaving whatever text and image the recycled
			// row last held.
			if (items.get(position) != null) {
				
				holder.serialNumberView.setVisibility(View.GONE);

				// The upload date is shown after a localized label; a null or empty date clears
				// the text so a recycled row does not show a stale date.
				if (items.get(position).getDiyDate() != null
						&& !items.get(position).getDiyDate().toString()
								.equals("")) {
					holder.categoryView.setText(context.getString(
							R.string.caixiang_diy_list_adapter_upload_date)
							+ items.get(position).getDiyDate());
				} else {
					holder.categoryView.setText("");
				}

				if (items.get(position).getCrsProfile().getCrsName() != null
						&& !items.get(position).getCrsProfile().getCrsName()
								.toString().equals("")) {
					holder.titleView.setText(items.get(position)
							.getCrsProfile().getCrsName());
				} else {
					holder.titleView.setText("");
				}

				// Code "1" gets the approved label in green; "2" to "6" each get their own label
				// in orange; any other code, or a null or empty one, falls back to the in-review
				// label. Example: "6" shows the upload-failed label in color_ff5000.
				if (items.get(position).getVerifyState() != null
						&& !items.get(position).getVerifyState().toString()
								.equals("")) {
					if (items.get(position).getVerifyState().equals("1")) {
						holder.supportNumView.setText(context.getResources()
								.getString(R.string.list_through_diy));
						holder.supportNumView.setTextColor(context
								.getResources().getColor(R.color.color_64aa00));
					} else if (items.get(position).getVerifyState()
							.equals("2")) {
						holder.supportNumView.setText(context.getResources()
								.getString(R.string.list_no_through_diy));
						holder.supportNumView.setTextColor(context
								.getResources().getColor(R.color.color_ff5000));
					} else if (items.get(position).getVerifyState()
							.equals("3")) {
						holder.supportNumView.setText(context.getResources()
								.getString(R.string.list_no_the_review));
						holder.supportNumView.setTextColor(context
								.getResources().getColor(R.color.color_ff5000));
					} else if (items.get(position).getVerifyState()
							.equals("4")) {
						holder.supportNumView.setText(context.getResources()
								.getString(R.string.list_in_the_review));
						holder.supportNumView.setTextColor(context
								.getResources().getColor(R.color.color_ff5000));
					} else if (items.get(position).getVerifyState()
							.equals("5")) {
						holder.supportNumView.setText(context.getResources()
								.getString(R.string.list_uploading));
						holder.supportNumView.setTextColor(context
								.getResources().getColor(R.color.color_ff5000));
					} else if (items.get(position).getVerifyState()
							.equals("6")) {
						holder.supportNumView.setText(context.getResources()
								.getString(R.string.list_upload_fail));
						holder.supportNumView.setTextColor(context
								.getResources().getColor(R.color.color_ff5000));
					} else {
						holder.supportNumView.setText(context.getResources()
								.getString(R.string.list_in_the_review));
						holder.supportNumView.setTextColor(context
								.getResources().getColor(R.color.color_ff5000));
					}
				} else {
					holder.supportNumView.setText(context.getResources()
							.getString(R.string.list_in_the_review));
					holder.supportNumView.setTextColor(context.getResources()
							.getColor(R.color.color_ff5000));
				}

				// A non-empty thumbnail URL is handed to the image loader along with the position;
				// otherwise the default avatar is set at once.
				if (items.get(position).getCrsProfile().getThumbUrl() != null
						&& !items.get(position).getCrsProfile().getThumbUrl()
								.equals("")) {
					
					imageLoader.setImgBackgroundDrawable(holder.imageView, items.get(position).getCrsProfile()
							.getThumbUrl(), position);

				} else {
					holder.imageView.setBackgroundDrawable(defaultAvatar);
				}
				// 动漫标识都不显示
				holder.cartoonIcon.setVisibility(View.GONE);

				// The settings panel is shown only when the entry's profile flag is set and the
				// list is not in edit mode; while it is open the bottom divider is hidden and the
				// icon switches to the collapse image.
				if (items.get(position).getCrsProfile().getIsShowSetting()
						&& !editMode) {
					holder.settingLayout.setVisibility(View.VISIBLE);
					holder.lineView.setVisibility(View.GONE);
					holder.showImageView
							.setImageResource(R.drawable.ico_packup_drawable);
				} else {
					holder.showImageView
							.setImageResource(R.drawable.ico_develop_drawable);
					holder.settingLayout.setVisibility(View.GONE);
					holder.lineView.setVisibility(View.VISIBLE);
				}
				
				// A new listener is attached on each bind, capturing this call's final position,
				// so it replaces the one left by a recycled row.
				holder.arrowLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
					  // Only approved entries ("1") toggle the panel; every other entry is forced
					  // closed, so at most one panel is open. Example: with row 0 open, tapping
					  // row 2 closes row 0 and opens row 2; tapping row 2 again closes it. "2",
					  // "3" and "4" only show a toast, and other codes do nothing.
					  if("1".equals(items.get(position).verifyState)){
						  for (int i = 0; i < items.size(); i++) {
								if(i==position){
									items.get(i).getCrsProfile().setIsShowSetting(!items.get(i).getCrsProfile().getIsShowSetting());
								}else{
									items.get(i).getCrsProfile().setIsShowSetting(false);
								}
							}
							notifyDataSetChanged();
					  }else if("2".equals(items.get(position).verifyState)){
						  ToastUtil.showToast(context, context.getString(R.string.caixiang_diy_list_adapter_toast_one));
					  }else if("3".equals(items.get(position).verifyState)){
						  ToastUtil.showToast(context, context.getString(R.string.caixiang_diy_list_adapter_toast_two));
					  }else if("4".equals(items.get(position).verifyState)){
						  ToastUtil.showToast(context, context.getString(R.string.caixiang_diy_list_adapter_toast_two));
					  }

					}
				});

				// Immediate-display button: requires a network connection and a saved login, sends
				// the start message before the worker thread begins, then calls the service off
				// the UI thread.
				holder.sinceShowButton
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (AppSettings.isNetworkConnected()) {
									if (AppSettings.isSaveLogin()) {
										handler.sendEmptyMessage(MessageHandler.MSG_START_SETTING);
										new Thread(new Runnable() {
											public void run() {
												// Sends the entry's content id together with the
												// current mode, description string and setting
												// object list read from the CaiXiangSettingLogic
												// singleton.
												ResultEntity resultEntity = new CaiYinSettingBiz(
														context).setCaiYinShow(
														items.get(position)
																.getCrsProfile()
																.getContentId(),
														"3",
														"",
														CaiXiangSettingLogic
																.getInstance()
																.getMode(),
														CaiXiangSettingLogic
																.getInstance()
																.getDesString(),
														"",
														CaiXiangSettingLogic
																.getInstance()
																.getSettingObjectList());
												// A null result counts as failure; on success a
												// SETTING_SUC_TIP_ACTION broadcast goes out before
												// the success message is posted.
												if (resultEntity != null
														&& resultEntity
																.isSuccessed()) {
													Intent sucIntent = new Intent(
															BaseActivity.SETTING_SUC_TIP_ACTION);
													context.sendBroadcast(sucIntent);
													handler.sendEmptyMessage(MessageHandler.MSG_SETTING_SUC);
													
												} else {
													handler.sendEmptyMessage(MessageHandler.MSG_SETTING_FAIL);
												}
												try {
													Thread.sleep(1000);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
											}
										}).start();
									} else {
										// Without a saved login the user is sent to the default
										// login flow instead of running the setting call.
										ToastUtil.showToast(context,
												R.string.login_after_tip);
										LoginHelper.loginDefault(activity, false);
									}
								} else {
									ToastUtil.showToast(context,
											R.string.no_make_network_tip);
								}
							}
						});
				// 发送至其它设置按钮
				holder.settingToOtherButton
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Records the click in statistics before any checks, so it is
								// logged even when the action is refused.
								StatisticsManager.getInstance().logResLocationAccessClick(activity, 1, "0", "8");
								CaiYinBaseSettingBiz caiYinBaseSettingBiz = new CaiYinBaseSettingBiz(
										context);
								CaiXiangSetting caiXiangSetting = caiYinBaseSettingBiz
										.getCaiXiangSetting();
								// Phone number and login state come from the stored
								// CaiXiangSetting; the login counts as saved only when savelogin
								// equals "1". Example: "0" leaves isLogined false, and a missing
								// setting keeps both defaults.
								String mobile = "";
								Boolean isLogined = false;
								if (caiXiangSetting != null) {
									mobile = caiXiangSetting.getPhone_num();
									if (!caiXiangSetting.getSavelogin().equals(
											""))
										isLogined = caiXiangSetting
												.getSavelogin().equals("1") ? true
												: false;
								}
								// Checks run in a fixed order: valid phone number, then network,
								// then login, and each failure shows its own toast.
								if (AppSettings.isValid(mobile)) {// 手机号
									if (AppSettings.isNetworkConnected()) {
										if (isLogined) {// 登录
											// 设置至其它
											handler.sendEmptyMessage(MessageHandler.MSG_START_SETTING);
											// The start message is sent before applySetting starts
											// its thread, so onSettingStart is queued ahead of the
											// matching onSettingEnd.
											applySetting(position);
										} else {// 未登录
											ToastUtil.showToast(context,
													R.string.login_after_tip);
											LoginHelper.loginDefault(activity, false);
										}
									} else {// 无网络
										ToastUtil.showToast(context,
												R.string.no_make_network_tip);
									}
								} else {// 无手机号
									ToastUtil
											.showToast(
													context,
													R.string.list_diy_no_mobile_tip);
								}
							}
						});

			}

			return convertView;
		}

	/**
	 * Caches a row's child views so getView avoids repeated findViewById calls on recycled rows.
	 */
	private class ViewHolder {
		View layout;
		View portraitLine;
		ImageView imageView;
		ImageView cartoonIcon;
		TextView titleView;
		TextView serialNumberView;
		TextView categoryView;
		TextView supportNumView;
		CheckBox checkBox;
		LinearLayout settingLayout;
		Button sinceShowButton;
		Button settingToOtherButton;
		ImageView showImageView;
		View arrowLayout;
		View lineView;
	}
	
	// "设置至其它"调用
	public void applySetting(final int position) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				ResultEntity resultEntity = new CaiYinSettingBiz(context)
						.setCaiYinShow(items.get(position)
								.getCrsProfile().getContentId(), "3",
								"",
								CaiXiangSettingLogic.getInstance()
										.getMode(),
								CaiXiangSettingLogic.getInstance()
										.getDesString(), "",
								CaiXiangSettingLogic.getInstance()
										.getSettingObjectList());
				if (resultEntity != null
						&& resultEntity.isSuccessed()) {
					Intent sucIntent = new Intent(
							BaseActivity.SETTING_SUC_TIP_ACTION);
					context.sendBroadcast(sucIntent);
					handler.sendEmptyMessage(MessageHandler.MSG_SETTING_SUCTOOTHER);
				} else {
					handler.sendEmptyMessage(MessageHandler.MSG_SETTING_FAILTOOTHER);
				}
			}

		}).start();
	}

	/**
	 * Created in the constructor; the worker threads only post empty messages to it and never
	 * touch views directly.
	 */
	MessageHandler handler;

	/**
	 * Turns the codes posted by the worker threads into callback events and result text on the
	 * handler's thread.
	 */
	class MessageHandler extends Handler {
		final static int MSG_SETTING_SUCTOOTHER = 0x1001;
		final static int MSG_SETTING_FAILTOOTHER = 0x1002;
		final static int MSG_SETTING_SUC = 0x1003;
		final static int MSG_SETTING_FAIL = 0x1004;
		final static int MSG_ERROR_MESSAGE = 0x1005;
		final static int MSG_START_SETTING = 0x1006;
		
		
		/**
		 * Held weakly; if the context has been collected, handleMessage drops every message.
		 */
		WeakReference<Context> mActivity;

		MessageHandler(Context activity) {
			mActivity = new WeakReference<Context>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final Context theActivity = mActivity.get();
			if (theActivity != null) {
				switch (msg.what) {
				case MSG_ERROR_MESSAGE:
					AppSettings.showError(msg.obj);
					break;
				// Each result code calls onSettingEnd before showing its text; both success codes
				// show the same text, while the two failure codes show different ones.
				case MSG_SETTING_SUC:
					if (refreshListener != null) {
						refreshListener.onSettingEnd();
					}
					AppSettings.showError(theActivity.getString(R.string.image_setting_suc));
					break;
				case MSG_SETTING_FAIL:
					if (refreshListener != null) {
						refreshListener.onSettingEnd();
					}
					AppSettings.showError(theActivity.getString(R.string.gallery_detail_since_show_fail));
					break;
					case MSG_SETTING_SUCTOOTHER:
						if (refreshListener != null) {
							refreshListener.onSettingEnd();
						}
						AppSettings.showError(theActivity.getString(R.string.image_setting_suc));
						break;
					case MSG_SETTING_FAILTOOTHER:
						if (refreshListener != null) {
							refreshListener.onSettingEnd();
						}
						AppSettings.showError(theActivity.getString(R.string.gallery_detail_setting_to_other_fail));
						break;
				// Only signals the start to the callback and shows no text.
				case MSG_START_SETTING:
					if (refreshListener != null) {
						refreshListener.onSettingStart();
					}
					break;
				}
			}
		}
	}
	
	/**
	 * May stay null; every use in the handler checks for null first.
	 */
	private TextLibraryAdapter.SettingCallback refreshListener; 

	/**
	 * Registers the callback that receives the start and end of each setting call.
	 */
	public void setRefreshListener(TextLibraryAdapter.SettingCallback refreshListener) {
		this.refreshListener = refreshListener;
	}

}
