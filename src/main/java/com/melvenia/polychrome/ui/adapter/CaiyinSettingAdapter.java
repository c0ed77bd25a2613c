/*
 * Feeds a gallery-style view with an endlessly repeating strip of setting resources. getCount
 * reports Integer.MAX_VALUE, and getView maps each position back into the list with position %
 * cycleCount, then picks either a local picture or a downloaded image for the cell. Cells whose
 * setting type is "1" or "2" show a delete button, and the dialog it opens calls deleteItem on
 * confirm. deleteItem shows a loading view and sends the delete request on a new thread. It
 * reports back through handler, which asks the hosting MyPersonView to remove the entry, or hides
 * the loading view and shows a failure toast.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.biz.CaiYinCommonBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.view.MyPersonView;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.util.StringUtil;
import com.melvenia.polychrome.widget.DialogType;
import com.melvenia.polychrome.widget.MessageDialog;
import com.norretia.common.base.ActivityView;

import java.util.ArrayList;

public class CaiyinSettingAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context = null;
	/**
	 * 图片下载类
	 */
	DownLoadImage imageLoader = null;

	/**
	 * Backing list shared with the hosting view. getView reads it by wrapped index, and deleteItem
	 * reads the setting id from it on the worker thread. If the list shrinks before that read, the
	 * get throws, the catch sends message 1, and the failure toast appears.
	 */
	public ArrayList<CaiyinSettingResource> resources;
	/**
	 * 循环次数
	 */
	public int cycleCount = 0;
	/**
	 * 屏宽
	 */
	private int screenWidth = 0;
	/**
	 * 选项高度
	 */
	private int itemHeight = 0;
	/**
	 * 选项间隔
	 */
	private int spacing = 0;

	Activity activity;
	ActivityView baseView;
	private DisplayMetrics metrics;// 屏幕信息

	MessageDialog settingDialog;

	public CaiyinSettingAdapter(Activity activity,
			ArrayList<CaiyinSettingResource> resources, int circleCount, ActivityView baseView) {
		// The application context is used for inflating and for the image loader, while dialogs
		// and strings go through the activity itself.
		context = activity.getApplicationContext();
		this.baseView = baseView;
		this.resources = resources;
		this.cycleCount = circleCount;
		this.activity = activity;
		imageLoader = new DownLoadImage(context, null);
		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Sizes are measured once from the activity's display. Each image is full screen width and
		// 60 px shorter than that, and spacing scales at 30 px per 480 px of width. A 1080 px
		// screen gives a height of 1020 px and a spacing of 32400 / 480 = 67 after integer
		// division.
		screenWidth = metrics.widthPixels;
		itemHeight = screenWidth - 60;
		spacing = (screenWidth * 30) / 480;
	}

	/**
	 * Integer.MAX_VALUE lets the gallery scroll practically without end. The real entry is found
	 * by modulo in getView, so getItem and getItemId simply echo the position.
	 */
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CaiyinViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.myperson_gallery_item_layout, null);
			holder = new CaiyinViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.polychrome_item_gallery_image_id);
			holder.image.setLayoutParams(new FrameLayout.LayoutParams(screenWidth,
					itemHeight));
			holder.delButton = (ImageView) convertView
					.findViewById(R.id.del_btn);
			holder.moreButton = (Button) convertView
					.findViewById(R.id.more_btn);
			convertView.setTag(holder);
		} else {
			holder = (CaiyinViewHolder) convertView.getTag();
		}

		// A null list or a non-positive cycleCount skips all binding and shows only the default
		// image; the buttons keep whatever visibility the recycled view last had.
		if (null != resources && cycleCount > 0) {
			try {
				// Wrapped index: with cycleCount 3, position 7 reads resources.get(1). Any
				// exception from here on is caught and only printed, which leaves the cell as it
				// was last bound.
				final CaiyinSettingResource profile = resources.get(position
						% cycleCount);
				if (!profile.isMore) {
					holder.moreButton.setVisibility(View.GONE);

					// The picture is chosen in priority order: ids starting with "97", then ids
					// starting with "88", then a non-empty HiFi URL from the CRS profile, and
					// otherwise the default small image. The length check ensures substring(0, 2)
					// has enough characters.
					if (!StringUtil.isBlank(profile.picId)
							&& profile.picId.length() > 2
							&& "97".equals(profile.picId.substring(0, 2))) {
						holder.image
								.setBackgroundResource(R.drawable.dongtai_diy_video_bg);
					
					}else if (!StringUtil.isBlank(profile.picId)
							&& profile.picId.length() > 2
							&& "88".equals(profile.picId.substring(0, 2))) {
						//为视频铃声设置333图片
						holder.image.setBackgroundResource(R.drawable.video_de_gb);
					} else if (null != profile.getCrsProfile()
							&& null != profile.getCrsProfile().getHiFiUrl()
							&& !profile.getCrsProfile().getHiFiUrl()
									.equals("")) {

						String url = profile.getCrsProfile().getHiFiUrl();
						if (!StringUtil.isBlank(url)) {
							imageLoader.setImgBackgroundDrawable(holder.image,
									url, position);
						}

					} else {
						holder.image
								.setBackgroundResource(R.drawable.default_show_small);
					}

					// Only setting types "1" and "2" make the delete button visible; all other
					// types hide it.
					if (!StringUtil.isBlank(profile.getSettingType())
							&& (profile.getSettingType().equals("1") || profile
									.getSettingType().equals("2"))) {
						holder.delButton.setVisibility(View.VISIBLE);
					} else {
						holder.delButton.setVisibility(View.GONE);
					}

					// A new listener is attached on every bind so that it captures this cell's
					// current position. This matters because recycled views are rebound to other
					// positions.
					holder.delButton
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									settingDialog = new MessageDialog(
											activity,
											activity.getString(R.string.main_exit_sure),
											DialogType.TIP,
											activity.getString(R.string.my_dynamic_fragment_determine_delete_this_setting),
											activity.getString(R.string.java_confirm),
											new View.OnClickListener() {

												@Override
												public void onClick(View arg0) {
													try {
														// Maps the gallery position to a list index by the
														// list size; for example, position 10 with 4
														// resources gives index 2. Errors here are
														// swallowed, and the dialog is closed either way.
														int itemNumber = position % resources
																.size();// 获取真实位置
														deleteItem(itemNumber);
													} catch (Exception e) {
													}

													settingDialog
															.dismissSafely();

												}
											}, activity.getString(R.string.java_cancle),
											new View.OnClickListener() {

												@Override
												public void onClick(View arg0) {
													settingDialog
															.dismissSafely();

												}
											});
									settingDialog.show();

								}

							});

				} else {
					// The "more" entry shows its own button on an unknown-picture background and
					// never offers deletion.
					holder.moreButton.setVisibility(View.VISIBLE);
					holder.delButton.setVisibility(View.GONE);
					holder.image.setBackgroundResource(R.drawable.bg_unknown);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			holder.image.setBackgroundResource(R.drawable.default_show_small);
		}
		return convertView;
	}

	/**
	 * Cached in the view's tag so that recycled cells skip the findViewById lookups.
	 */
	private class CaiyinViewHolder {

		ImageView image;
		ImageView delButton;
		Button moreButton;

	}

	/**
	 * Shows the loading view on the calling thread, then sends a one-element id list to the delete
	 * call on a new thread. Message 0 carries the deleted index in arg1. Message 1 covers a null
	 * result, an unsuccessful result and any exception, including a failed list read.
	 */
	public void deleteItem(final int position) {
		final CaiYinCommonBiz caiyinBiz = new CaiYinCommonBiz(activity);
		if(baseView!=null)
			baseView.showGreyLoading(activity.getString(R.string.my_dynamic_fragment_deleting));
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					ArrayList<String> settingIds = new ArrayList<String>();
					settingIds.add(resources.get(position).getSettingId());
					LogUtil.log("del settingId="
							+ resources.get(position).getSettingId());
					ResultEntity result = caiyinBiz
							.putContentSettingMomentDelete(settingIds);
					if (null != result) {
						if (result.isSuccessed()) {
							Message msg = new Message();
							msg.what = 0;
							msg.arg1 = position;
							handler.sendMessage(msg);
						} else {
							handler.sendEmptyMessage(1);
						}
					} else {
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
					LogUtil.log("delOnItemLongClickTread e:" + e.getMessage());
				}
			}
		}).start();
	}

	/**
	 * Created in a field initializer, so the Handler constructor without a Looper binds it to the
	 * looper of the thread that builds the adapter, and both cases run there. Case 0 casts
	 * baseView to MyPersonView, so a successful delete needs the adapter to be built with that
	 * view. Returning false lets Handler's own handleMessage run too, and by default that does
	 * nothing.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int position = msg.arg1;
				((MyPersonView) baseView).removeResource(position);
				ToastUtil.showToast(MyApp.getInstance().getApplicationContext(),
						activity.getResources().getString(
								R.string.on_item_long_del_suc));
				break;

			case 1:
				if (baseView != null) {
					baseView.hideLoading();
				}
				ToastUtil.showToast(MyApp.getInstance().getApplicationContext(),
						activity.getResources().getString(
								R.string.on_item_long_del_fail));
				break;
			}
			return false;
		}
	});

}
