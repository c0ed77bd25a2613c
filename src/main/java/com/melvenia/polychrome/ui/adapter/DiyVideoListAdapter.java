/*
 * Shows the user's own uploaded videos as list rows, each with a title, an upload date and a
 * review status, and lets approved rows expand a panel holding two actions. Row views are inflated
 * once per recycled view and cached in a ViewHolder, and each getView call rebinds them from the
 * MyDiyVideo at that position. The expanded flag and the edit-mode check state live on the items
 * themselves. The two panel buttons start worker threads: one looks up detail and queues a
 * download, the other submits a show setting. Those threads report back only by posting numbered
 * messages to MessageHandler, which turns them into SettingCallback calls and short notices on the
 * handler's thread.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.DownloadInfo;
import com.melvenia.control.bean.MyDiyVideo;
import com.melvenia.control.bean.VideoInfo;
import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.cache.CacheManager;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.AppUtils;
import com.melvenia.polychrome.util.DateUtil;
import com.melvenia.polychrome.util.DownloadManager;
import com.norretia.common.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DiyVideoListAdapter extends BaseAdapter {
	private Context							context				= null;
	ArrayList<MyDiyVideo>					videos				= new ArrayList<MyDiyVideo>();
	Boolean									editMode			= false;										// 编辑模式
	DownLoadImage							imageDownloader		= null;
	Boolean									checkable			= false;
	/**
	 * Guards the "show now" button so only one downloadVideo thread runs at a time. A click sets
	 * it false, and the end of that thread's run sets it back to true.
	 */
	private Boolean							requestReady		= true;
	Drawable								defaultAvatar		= null;
	/**
	 * Receives onSettingStart and onSettingEnd from MessageHandler. It may stay null, because
	 * every handler case checks it first.
	 */
	private TextLibraryAdapter.SettingCallback callback;
	Activity activity;
	MessageHandler							messageHandler;

	public DiyVideoListAdapter(ArrayList<MyDiyVideo> videos, Boolean editMode, Boolean checkable, Activity activity) {
		super();
		this.activity = activity;
		// The application context serves inflation, resources and toasts. The activity is kept
		// separately for the LoginHelper and StatisticsManager calls.
		this.context = activity.getApplicationContext();
		// The caller's list is stored by reference, so isShowSetting and check-state changes made
		// here show up in the caller's list, and the caller's changes show up here.
		this.videos = videos;
		this.editMode = editMode;
		this.checkable = checkable;
		// Handler() binds to the Looper of the constructing thread, so the adapter must be built
		// on a thread that has one, normally the main thread.
		messageHandler = new MessageHandler(context);
		defaultAvatar = context.getResources().getDrawable(R.drawable.default_avatar1);
		imageDownloader = new DownLoadImage(context, this, defaultAvatar);
	}

	/**
	 * 编辑模式
	 * 
	 * @param editMode
	 */
	public void setEditMode(Boolean editMode) {
		// No notifyDataSetChanged here, so the caller must refresh the list before rows switch
		// between edit and normal layout.
		this.editMode = editMode;
	}

	public int getCount() {
		return videos.size();
	}

	public Object getItem(int position) {
		return videos.get(position);
	}

	public long getItemId(int position) {
		// Ids are just positions, so they are not stable when items are inserted or removed.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.caixiang_list_item, null);
			holder.imageView = ((ImageView) convertView.findViewById(R.id.list_image_imageview));
			holder.portraitLine = convertView.findViewById(R.id.line_portrait);
			holder.cartoonIcon = ((ImageView) convertView.findViewById(R.id.list_cartoon_icon));
			holder.titleText = ((TextView) convertView.findViewById(R.id.list_title_textview));
			holder.numberText = ((TextView) convertView.findViewById(R.id.list_item_xuhao_textview));
			holder.categoryText = ((TextView) convertView.findViewById(R.id.list_category_textview));
			holder.supportText = ((TextView) convertView.findViewById(R.id.list_support_num_textview));
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.list_item_checkbox);
			holder.settingLayout = (LinearLayout) convertView.findViewById(R.id.setting_layout);
			holder.sinceShowButton = (Button) convertView.findViewById(R.id.list_since_show_btn);
			holder.settingToOtherButton = (Button) convertView.findViewById(R.id.list_setting_to_other);
			holder.showLayoutImage = (ImageView) convertView.findViewById(R.id.list_show_layout);
			holder.arrowLayout = convertView.findViewById(R.id.arrowLayout);
			holder.lineView = convertView.findViewById(R.id.list_line_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 是否处于编辑状态
		if (editMode == true) {
			holder.portraitLine.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.arrowLayout.setVisibility(View.GONE);
			holder.showLayoutImage.setVisibility(View.GONE);
			holder.checkBox.setChecked(videos.get(position).isCheck());
		} else {
			holder.portraitLine.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
			holder.arrowLayout.setVisibility(View.VISIBLE);
			holder.showLayoutImage.setVisibility(View.VISIBLE);
		}
		// Only the empty-status branch below uses this.
		int color = 0;
		// For a null entry all binding below is skipped, so the row keeps what its recycled view
		// last showed.
		if (videos.get(position) != null) {
			holder.numberText.setVisibility(View.GONE);
			if (videos.get(position).getDiyDate() != null && !videos.get(position).getDiyDate().toString().equals("")) {
				// A 14-digit year-month-day-hour-minute-second string is parsed and reduced to its
				// year.month.day part for display.
				String date = DateUtil.formatDate("yyyy.MM.dd", DateUtil.parseDate("yyyyMMddhhmmss", videos.get(position).getDiyDate()));
				holder.categoryText.setText("上传时间:" + date);
			} else {
				holder.categoryText.setText("");
			}
			if (videos.get(position).videoInfo != null && videos.get(position).videoInfo.crsName != null
					&& !videos.get(position).videoInfo.crsName.equals("")) {
				holder.titleText.setText(videos.get(position).videoInfo.crsName);
			} else {
				holder.titleText.setText("");
			}
			// Each status code from "1" to "6" selects its own string resource, and only "1" is
			// drawn in color_64aa00. Any other non-empty code falls back to list_in_the_review,
			// while a null or empty status uses list_diy_orange_font_color instead.
			if (videos.get(position).getVerifyState() != null && !videos.get(position).getVerifyState().toString().equals("")) {
				if (videos.get(position).getVerifyState().equals("1")) {
					holder.supportText.setText(context.getResources().getString(R.string.list_through_diy));
					holder.supportText.setTextColor(context.getResources().getColor(R.color.color_64aa00));
				} else if (videos.get(position).getVerifyState().equals("2")) {
					holder.supportText.setText(context.getResources().getString(R.string.list_no_through_diy));
					holder.supportText.setTextColor(context.getResources().getColor(R.color.color_ff5000));
				} else if (videos.get(position).getVerifyState().equals("3")) {
					holder.supportText.setText(context.getResources().getString(R.string.list_no_the_review));
					holder.supportText.setTextColor(context.getResources().getColor(R.color.color_ff5000));
				} else if (videos.get(position).getVerifyState().equals("4")) {
					holder.supportText.setText(context.getResources().getString(R.string.list_in_the_review));
					holder.supportText.setTextColor(context.getResources().getColor(R.color.color_ff5000));
				} else if (videos.get(position).getVerifyState().equals("5")) {
					holder.supportText.setText(context.getResources().getString(R.string.list_uploading));
					holder.supportText.setTextColor(context.getResources().getColor(R.color.color_ff5000));
				} else if (videos.get(position).getVerifyState().equals("6")) {
					holder.supportText.setText(context.getResources().getString(R.string.list_upload_fail));
					holder.supportText.setTextColor(context.getResources().getColor(R.color.color_ff5000));
				} else {
					holder.supportText.setText(context.getResources().getString(R.string.list_in_the_review));
					holder.supportText.setTextColor(context.getResources().getColor(R.color.color_ff5000));
				}
			} else {
				holder.supportText.setText(context.getResources().getString(R.string.list_in_the_review));
				color = this.context.getResources().getColor(R.color.list_diy_orange_font_color);
				holder.supportText.setTextColor(color);
			}

			// Every row gets the same placeholder background; no per-item image is loaded here.
			holder.imageView.setBackgroundResource(R.drawable.diy_video_default_bg);

			holder.cartoonIcon.setVisibility(View.GONE);
			// 记录上次设置的item，点击其他item时，自动折叠
			if (videos.get(position) != null && videos.get(position).getIsShowSetting() && editMode == false) {
				holder.settingLayout.setVisibility(View.VISIBLE);
				holder.lineView.setVisibility(View.GONE);
				holder.showLayoutImage.setImageResource(R.drawable.ico_packup_drawable);
			} else {
				holder.showLayoutImage.setImageResource(R.drawable.ico_develop_drawable);
				holder.settingLayout.setVisibility(View.GONE);
				holder.lineView.setVisibility(View.VISIBLE);
			}
			// Listeners are reassigned on every bind because a recycled view still carries the
			// listeners of its previous position. Each one captures the final position.
			holder.arrowLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only status "1" toggles, and it works like an accordion. For example, if
					// item 2 is open, tapping 2 closes it, while tapping 4 opens 4 and closes 2.
					// At most one item stays expanded. Statuses "2", "3" and "4" show a toast, and
					// any other status does nothing.
					if ("1".equals(videos.get(position).verifyState)) {
						for (int i = 0; i < videos.size(); i++) {
							if (i == position) {
								videos.get(i).setIsShowSetting(!videos.get(i).getIsShowSetting());
							} else {
								videos.get(i).setIsShowSetting(false);
							}
						}
						notifyDataSetChanged();

					} else if ("2".equals(videos.get(position).verifyState)) {
						ToastUtil.showToast(context, context.getString(R.string.caixiang_diy_video_list_adapter_toast_one));
					} else if ("3".equals(videos.get(position).verifyState)) {
						ToastUtil.showToast(context, context.getString(R.string.caixiang_diy_video_list_adapter_toast_two));
					} else if ("4".equals(videos.get(position).verifyState)) {
						ToastUtil.showToast(context, context.getString(R.string.caixiang_diy_video_list_adapter_toast_two));

					}
				}
			});

			// 立即显示按钮点击事件
			holder.sinceShowButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (AppSettings.isNetworkConnected()) {// 联网
						if (AppSettings.isSaveLogin()) {// 登录
							// A second tap while a download lookup is still running is ignored.
							if (requestReady) {
								requestReady = false;
								downloadVideo(true, position);
							}
						} else {
							AppSettings.showError(context.getString(R.string.login_after_tip));
							// When this activity is embedded in a parent activity, login is
							// started from the parent.
							if (activity.getParent() != null) {
								LoginHelper.loginDefault(activity.getParent(), false);
							} else {
								LoginHelper.loginDefault(activity, false);
							}
						}
					} else {
						AppSettings.showError(context.getString(R.string.no_make_network_tip));
					}
				}
			});
			// 设置其他按钮点击事件
			holder.settingToOtherButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					StatisticsManager.getInstance().logResLocationAccessClick(activity, 2, "0", "8");

					// Login state here comes from the stored CaiXiangSetting, not
					// AppSettings.isSaveLogin. It counts as logged in only when savelogin equals
					// "1", and an empty value leaves it false.
					CaiXiangSetting setting = new CaiYinBaseSettingBiz(context).getCaiXiangSetting();
					String phoneNum = "";
					Boolean isLogin = false;
					if (setting != null) {
						phoneNum = setting.getPhone_num();
						if (!setting.getSavelogin().equals("")) {// 1 登录
							isLogin = setting.getSavelogin().equals("1");
						}
					}
					if (AppSettings.isValid(phoneNum)) {// 判断手机号是否为空
						if (AppSettings.isNetworkConnected()) {// 联网
							if (isLogin) {// 登录
								// Posted before the thread starts, so onSettingStart is queued
								// ahead of the thread's 4097 or 4098 and always runs first.
								messageHandler.sendEmptyMessage(4102);
								// 提交后台设置接口
								submitShowSetting(position);
							} else {
								ToastUtil.showToast(context, R.string.login_after_tip);
								LoginHelper.loginDefault(activity, false);
							}
						} else {
							AppSettings.showError(context.getString(R.string.no_make_network_tip));
						}
					} else {// 手机号为空
						AppSettings.showError(context.getString(R.string.list_diy_no_mobile_tip));
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Runs the request on a new thread. It sends the item's content id with type "3" plus the
	 * mode, description and object list currently held by CaiXiangSettingLogic, so those must be
	 * prepared before the call. Success broadcasts SETTING_SUC_TIP_ACTION and posts 4097, while a
	 * null or failed result posts 4098. Both messages end in onSettingEnd.
	 */
	public void submitShowSetting(final int position) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ResultEntity result = new CaiYinSettingBiz(context).setCaiYinShow(videos.get(position).getContentId(),
						"3", "", CaiXiangSettingLogic.getInstance().getMode(),
						CaiXiangSettingLogic.getInstance().getDesString(), "", CaiXiangSettingLogic
								.getInstance().getSettingObjectList());
				if (result != null && result.isSuccessed()) {
					Intent intent = new Intent(BaseActivity.SETTING_SUC_TIP_ACTION);
					context.sendBroadcast(intent);
					messageHandler.sendEmptyMessage(4097);

				} else {
					messageHandler.sendEmptyMessage(4098);
				}
			}
		}).start();
	}

	/**
	 * This callback receives the start and end signals from MessageHandler.
	 */
	public void setCallback(TextLibraryAdapter.SettingCallback callback) {
		this.callback = callback;
	}

	/**
	 * Builds a DownloadInfo from the item's VideoInfo and fetches its detail on a worker thread.
	 * The detail result serves only as a gate: nothing continues unless it succeeded and carries
	 * an attached object.
	 */
	private void downloadVideo(final boolean isImmediately, final int position) {
		new Thread(new Runnable() {

			public void run() {
				VideoInfo info = videos.get(position).getVideoInfo();
				new DownloadInfo();
				DownloadInfo data = new DownloadInfo();
				data.setContentId(info.getContentId());
				data.setSourceUrl(info.getSourceUrl());
				data.setPosterUrl(info.getPosterUrl());
				data.setCrsName(info.getCrsName());
				data.setCrsType(info.getCrsType());
				ResultUtil<CRSProfile> result = new CaiYinMarketBiz(context).getDetail(info.contentId,
						info.getSourceType());
				if (result != null && result.isSuccessed() && result.getAttachObj() != null) {
					data.setContentId(info.getContentId());
					data.setSourceUrl(info.getSourceUrl());
					data.setPosterUrl(info.getPosterUrl());
					data.setCrsName(info.getCrsName());
					data.setCrsType(info.getCrsType());
					String imagePath = AppSettings.buildImagePath(info.sourceUrl);
					String filePath = CacheManager.getInstance().getVideoPath(info.contentId);
					// When both paths are known and the image file exists, the item counts as
					// already downloaded, so 4102 and then 4113 are posted with the position under
					// "weizhi". If the file is gone, the stale log entry is deleted and the
					// download is requested again. A missing path means a fresh request.
					if (imagePath != null && !imagePath.equals("") && filePath != null && !filePath.equals("")) {// 载过这个
						if (AppUtils.fileExists(imagePath)) {
							messageHandler.sendEmptyMessage(4102);
							Message message = new Message();
							message.what = 4113;// 刷新界面
							Bundle bundle = new Bundle();
							bundle.putInt("weizhi", position);
							message.setData(bundle);
							messageHandler.sendMessage(message);
						} else {// 没有存在这个文件
							CacheManager.getInstance().deleteDownloadLog(imagePath);
							startDownload(isImmediately, data);
						}
					} else {
						startDownload(isImmediately, data);
					}
				}
				// Reset whether or not the detail lookup succeeded, so the button works again
				// after a failure.
				requestReady = true;
			}
		}).start();

	}

	/**
	 * Queues the download with DownloadManager and posts 4117 to show a notice. The only caller
	 * passes isImmediately as true.
	 */
	private void startDownload(boolean isImmediately, DownloadInfo downloadInfo) {
		DownloadManager.getInstance().requestDownload(downloadInfo, isImmediately);
		messageHandler.sendEmptyMessage(4117);
	}

	/**
	 * Caches the row's child views on the row through setTag, so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		ImageView imageView;
		ImageView cartoonIcon;
		TextView titleText;
		TextView numberText;
		TextView categoryText;
		TextView supportText;
		CheckBox checkBox;
		LinearLayout settingLayout;
		Button sinceShowButton;
		Button settingToOtherButton;
		ImageView showLayoutImage;
		View arrowLayout;
		View lineView;
		View portraitLine;
	}

	/**
	 * As a non-static inner class it reaches callback and videos directly. The context is held
	 * weakly, and once it has been collected every message is dropped.
	 */
	class MessageHandler extends Handler {
		WeakReference<Context>	contextRef;

		MessageHandler(Context context) {
			this.contextRef = new WeakReference<Context>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			Context context = this.contextRef.get();
			if (context == null) {
				return;
			}
			switch (msg.what) {
			case 4102:// 设置开始
				if (callback != null) {
					callback.onSettingStart();
				}
				break;
			case 4097: // 设置结束
				if (callback != null) {
					callback.onSettingEnd();
				}
				AppSettings.showError(context.getString(R.string.video_setting_suc));
				break;
			case 4098: // 设置失败
				if (callback != null) {
					callback.onSettingEnd();
				}
				AppSettings.showError(context.getString(R.string.gallery_detail_setting_to_other_fail));
				break;
			case 4099:
				if (callback != null) {
					callback.onSettingEnd();
				}
				AppSettings.showError(context.getString(R.string.video_setting_suc));
				break;
			case 4100:
				if (callback != null) {
					callback.onSettingEnd();
				}
				AppSettings.showError(context.getString(R.string.gallery_detail_since_show_fail));
				break;
			// Reads back the position posted under "weizhi", refreshes that item, and then sends
			// the onSettingEnd that pairs with the 4102 posted just before.
			case 4113:
				int weizhi = msg.getData().getInt("weizhi");
				refreshItem(videos.get(weizhi), true);
				if (callback != null) {
					callback.onSettingEnd();
				}
				break;
			case 4117:
				AppSettings.showError(context.getString(R.string.caixiang_diy_video_list_adapter_toast_three));
				break;
			case 4101:
				// Unlike the other cases, this one shows msg.obj as it is, without a resource
				// lookup.
				AppSettings.showError(msg.obj);
				break;
			}
		}
	}

	/**
	 * MessageHandler calls this on its own thread for case 4113, passing the item at the posted
	 * position and isDown set to true.
	 */
	public void refreshItem(MyDiyVideo item, Boolean isDown) {
		new Thread(new Runnable() {

			public void run() {
			}
		}).start();
	}

}
