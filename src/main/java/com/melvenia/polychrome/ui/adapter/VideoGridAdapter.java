/*
 * Lays out video entries three to a row. getCount counts rows, and getView fills a row's three
 * slots through bindItemView at list indices position*3, +1 and +2, hiding slots past the end of
 * the list. Tapping a poster opens the detail screen. Tapping a slot's setting button copies the
 * VideoInfo into a CRSProfile and, after the network and login checks, runs buyAndSetCaiYin. That
 * shows a loading indicator and calls BuyHelper on a background thread with buyListener. Each
 * listener callback either calls applyCaiYin or reports a message, and both paths end in
 * showMessageOnUi, which hides the indicator and toasts on the UI thread.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.VideoInfo;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.ui.Interface.ICaiYinBuyListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.BuyHelper;
import com.melvenia.polychrome.util.LogUtil;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;

public class VideoGridAdapter extends BaseAdapter {
	private Context context = null;
	ActivityView progressController = null;
	ArrayList<VideoInfo> videoList = null;
	Activity hostActivity = null;
	DownLoadImage imageLoader = null;
	private DisplayMetrics displayMetrics;
	private int posterWidth = 0;
	private int posterHeight = 0;
	Drawable defaultAvatar = null;

	/**
	 * videoList may be null; getCount then returns 0 rows. The activity is needed both for display
	 * metrics and later for runOnUiThread and BuyHelper.
	 */
	public VideoGridAdapter(Context context, ArrayList<VideoInfo> videoList,
			Activity activity, ActivityView progressController) {
		this.context = context;
		this.progressController = progressController;
		this.videoList = videoList;
		hostActivity = activity;
		defaultAvatar = this.context.getApplicationContext().getResources()
				.getDrawable(R.drawable.default_avatar2);
		imageLoader = new DownLoadImage(this.context.getApplicationContext(),
				this, defaultAvatar);
		displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		// Integer math: a 1080 px screen gives 1080*4/14 = 308 px wide posters and 308*4/3 = 410
		// px high, so three posters take 924 px of the row.
		posterWidth = displayMetrics.widthPixels * 4 / 14;
		posterHeight = posterWidth * 4 / 3;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (videoList != null) {
			// Ceiling division by three: 7 videos give 7/3 = 2 with remainder 1, so 3 rows; 6 give
			// exactly 2; 0 give 0.
			int odd = videoList.size() % 3;
			count = (videoList.size() / 3);
			count = odd == 0 ? count : count + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// A row maps to its first video, e.g. row 2 returns video index 6, and getItemId returns
		// that same index.
		return videoList.get(position * 3);
	}

	@Override
	public long getItemId(int position) {
		return position * 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridViewHolder viewholder = null;
		// Poster and frame sizes depend only on the screen, so they are set once when a row is
		// inflated and reused by recycled rows.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.pic_haibao_list_item,
					null);
			viewholder = new GridViewHolder();
			viewholder.posterOne = (ImageView) convertView
					.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_one_imageview);
			viewholder.posterOne.setLayoutParams(new RelativeLayout.LayoutParams(
					posterWidth, posterHeight));
			viewholder.posterTwo = (ImageView) convertView
					.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_two_imageview);
			viewholder.posterTwo.setLayoutParams(new RelativeLayout.LayoutParams(
					posterWidth, posterHeight));
			viewholder.posterThree = (ImageView) convertView
					.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_three_imageview);
			viewholder.posterThree.setLayoutParams(new RelativeLayout.LayoutParams(
					posterWidth, posterHeight));
			viewholder.rankOne = (ImageView) convertView
					.findViewById(R.id.polychrome_market_xuhao_one);
			viewholder.rankTwo = (ImageView) convertView
					.findViewById(R.id.polychrome_market_xuhao_two);
			viewholder.rankThree = (ImageView) convertView
					.findViewById(R.id.polychrome_market_xuhao_three);
			viewholder.rankTextOne = (TextView) convertView
					.findViewById(R.id.polychrome_market_xuhao_one_textview);
			viewholder.rankTextTwo = (TextView) convertView
					.findViewById(R.id.polychrome_market_xuhao_two_textview);
			viewholder.rankTextThree = (TextView) convertView
					.findViewById(R.id.polychrome_market_xuhao_three_textview);
			viewholder.cartoonOne = (ImageView) convertView
					.findViewById(R.id.polychrome_market_cartoon_one);
			viewholder.cartoonTwo = (ImageView) convertView
					.findViewById(R.id.polychrome_market_cartoon_two);
			viewholder.cartoonThree = (ImageView) convertView
					.findViewById(R.id.polychrome_market_cartoon_three);
			viewholder.posterFrameOne = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_one_relative);
			// Each frame is 6 px larger than its poster in both directions, e.g. 314 x 416 around
			// a 308 x 410 poster.
			viewholder.posterFrameOne.setLayoutParams(new LinearLayout.LayoutParams(
					posterWidth + 6, posterHeight + 6));
			viewholder.posterFrameTwo = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_two_relative);
			viewholder.posterFrameTwo.setLayoutParams(new LinearLayout.LayoutParams(
					posterWidth + 6, posterHeight + 6));
			viewholder.posterFrameThree = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_three_relative);
			viewholder.posterFrameThree.setLayoutParams(new LinearLayout.LayoutParams(
					posterWidth + 6, posterHeight + 6));
			viewholder.likeCountOne = (TextView) convertView
					.findViewById(R.id.polychrome_name_one_like);
			viewholder.likeCountTwo = (TextView) convertView
					.findViewById(R.id.polychrome_name_two_like);
			viewholder.likeCountThree = (TextView) convertView
					.findViewById(R.id.polychrome_name_three_like);
			viewholder.hotOne = (TextView) convertView
					.findViewById(R.id.one_hot);
			viewholder.hotTwo = (TextView) convertView
					.findViewById(R.id.two_hot);
			viewholder.hotThree = (TextView) convertView
					.findViewById(R.id.three_hot);
			viewholder.settingButtonOne = (Button) convertView
					.findViewById(R.id.setting_btn_one);
			viewholder.settingButtonTwo = (Button) convertView
					.findViewById(R.id.setting_btn_two);
			viewholder.settingButtonThree = (Button) convertView
					.findViewById(R.id.setting_btn_three);
			convertView.setTag(viewholder);
		} else {
			viewholder = (GridViewHolder) convertView.getTag();
		}
		// Row 1 binds indices 3, 4 and 5. On the last row, any index at or past the list size
		// falls into bindItemView's hiding branch.
		bindItemView(position * 3, viewholder.likeCountOne,
				viewholder.rankTextOne, viewholder.posterFrameOne,
				viewholder.posterOne, viewholder.rankOne,
				viewholder.cartoonOne, viewholder.hotOne,
				viewholder.settingButtonOne);
		bindItemView(position * 3 + 1, viewholder.likeCountTwo,
				viewholder.rankTextTwo, viewholder.posterFrameTwo,
				viewholder.posterTwo, viewholder.rankTwo,
				viewholder.cartoonTwo, viewholder.hotTwo,
				viewholder.settingButtonTwo);
		bindItemView(position * 3 + 2, viewholder.likeCountThree,
				viewholder.rankTextThree, viewholder.posterFrameThree,
				viewholder.posterThree, viewholder.rankThree,
				viewholder.cartoonThree, viewholder.hotThree,
				viewholder.settingButtonThree);
		return convertView;
	}

	private class GridViewHolder {
		ImageView posterOne;
		ImageView posterTwo;
		ImageView posterThree;
		ImageView rankOne;
		ImageView rankTwo;
		ImageView rankThree;
		TextView rankTextOne;
		TextView rankTextTwo;
		TextView rankTextThree;
		ImageView cartoonOne;
		ImageView cartoonTwo;
		ImageView cartoonThree;
		RelativeLayout posterFrameOne;
		RelativeLayout posterFrameTwo;
		RelativeLayout posterFrameThree;
		TextView likeCountOne;
		TextView likeCountTwo;
		TextView likeCountThree;
		TextView hotOne;
		TextView hotTwo;
		TextView hotThree;
		Button settingButtonOne;
		Button settingButtonTwo;
		Button settingButtonThree;
	}

	/**
	 * Binds one slot to videoList[position], or hides it when position is past the end. Listeners
	 * are set on every call so they capture the slot's current index after recycling.
	 */
	private void bindItemView(final int position, TextView likeCount,
			TextView rankText, RelativeLayout posterFrame,
			ImageView posterImageView, ImageView rankImageView,
			ImageView cartoonImageView, TextView hot, Button settingButton) {

		// Out-of-range slots make the frame INVISIBLE rather than GONE, so the empty space keeps
		// the remaining slots in their columns.
		if (position < videoList.size()) {

			hot.setText(videoList.get(position).getSupport());
			likeCount.setVisibility(View.GONE);
			posterFrame.setVisibility(View.VISIBLE);
			posterImageView.setVisibility(View.VISIBLE);
			settingButton.setVisibility(View.VISIBLE);
			posterImageView.setId(position);
			if (videoList.get(position).getPosterUrl() != null
					&& !videoList.get(position).getPosterUrl().equals("")) {
				// Loading is skipped whenever posterUrl is empty, even for type "2". When
				// posterUrl is present, type "2" loads hiFiUrl instead and every other type loads
				// posterUrl.
				if (videoList.get(position).getCrsType() != null
						&& videoList.get(position).getCrsType().equals("2")) {
					imageLoader.setImgBackgroundDrawable(posterImageView,
							videoList.get(position).getHiFiUrl(), position);

                } else {
                    imageLoader.setImgBackgroundDrawable(posterImageView,
                            videoList.get(position).getPosterUrl(), position);
                }
            }
			rankImageView.setVisibility(View.GONE);

			rankText.setVisibility(View.GONE);

			// Only crsType "1" shows the cartoon marker; null, empty or any other type hides it.
			if (videoList.get(position).getCrsType() != null
					&& !videoList.get(position).getCrsType().equals("")
                    && videoList.get(position).getCrsType().equals("1")) {
                cartoonImageView.setVisibility(View.VISIBLE);
            } else {
                cartoonImageView.setVisibility(View.GONE);
            }
		} else {
			posterFrame.setVisibility(View.INVISIBLE);
			rankImageView.setVisibility(View.GONE);
			rankText.setVisibility(View.GONE);
			posterImageView.setVisibility(View.GONE);
			cartoonImageView.setVisibility(View.GONE);
			settingButton.setVisibility(View.GONE);
		}
		posterFrame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openVideoDetail(position);
			}
		});

		settingButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The CRSProfile is a field-by-field copy of the VideoInfo, built when the button
				// is tapped so it reflects the entry at that moment.
				final VideoInfo videoInfo = videoList.get(position);
				if (videoInfo != null) {
					final CRSProfile profile = new CRSProfile();
					profile.author = videoInfo.author;
					profile.categoryId = videoInfo.categoryId;
					profile.categoryName = videoInfo.categoryName;
					profile.commentsCount = videoInfo.commentsCount;
					profile.contentId = videoInfo.contentId;
					profile.crsName = videoInfo.crsName;
					profile.crsType = videoInfo.crsType;
					profile.expire = videoInfo.expire;
					profile.flag = videoInfo.flag;
					profile.hiFiUrl = videoInfo.hiFiUrl;
					profile.oppose = videoInfo.oppose;
					profile.posterUrl = videoInfo.posterUrl;
					profile.price = videoInfo.price;
					profile.promotionPrice = videoInfo.promotionPrice;
					profile.shareTime = videoInfo.shareTime;
					profile.sourceUrl = videoInfo.sourceUrl;
					profile.support = videoInfo.support;
					profile.thumbUrl = videoInfo.thumbUrl;
					profile.traffic = videoInfo.traffic;
					profile.users = videoInfo.users;
					// Without a network a toast is shown. Without a saved login the login flow
					// runs; buying continues only from onSuccess, and a failed login does nothing.
					if (AppSettings.isNetworkConnected()) {
						if (AppSettings.isSaveLogin()) {
							buyAndSetCaiYin(profile);
						} else {
							LoginHelper.loginWithCallback(hostActivity, false, new LoginHelper.LoginCallback() {

								@Override
								public void onSuccess() {
									buyAndSetCaiYin(profile);
								}

								@Override
								public void onFailure() {
								}
							});
						}
					} else {
						ToastUtil.showToast(hostActivity,
								R.string.dialog_no_network_tip);
					}
				}
			}
		});
	}

	/**
	 * 打开视频详情
	 */
	private void openVideoDetail(int position) {
		// The source URL is turned into a local image path by AppSettings.buildImagePath and
		// passed with the content id and source type.
		VideoInfo hwVideo = videoList.get(position);

		// 图片地址文件夹
		String webUrl = hwVideo.getSourceUrl();
		String localPathUrl = AppSettings.buildImagePath(webUrl);
        LogUtil.log("jumpToVideoDetailActivity");
		IntentLauncher.openVideoDetail(context, hwVideo.getContentId(), hwVideo.getSourceType(),
				localPathUrl, false);
	}

	public void buyAndSetCaiYin(final CRSProfile profile) {
		// The indicator is posted to the UI thread, so this public method can also be called from
		// the login callback or any other thread.
		hostActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				progressController.showGreyLoading(R.string.setting_tip);
			}
		});
		// When the host activity is embedded in a parent activity, BuyHelper is obtained for the
		// parent instead.
		final BuyHelper buyHelper = hostActivity.getParent() != null ? BuyHelper
				.getInstance(hostActivity.getParent()) : BuyHelper.getInstance(hostActivity);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The CaiXiangSettingLogic singleton supplies the mode, description and target
				// list. applyCaiYin reads the same values again when the purchase leads to
				// setting.
				buyHelper.buy(profile, "", CaiXiangSettingLogic
						.getInstance().getMode(), CaiXiangSettingLogic
						.getInstance().getDesString(), "",
						CaiXiangSettingLogic
								.getInstance().getSettingObjectList(),
						buyListener, false);
			}
		}).start();
	}

	public void applyCaiYin(final String contentId) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				CaiYinSettingBiz caiYinSettingBiz = new CaiYinSettingBiz(context);
				// The content is set as type "3" with the same mode, description and target list
				// used for the purchase.
				ResultEntity result = caiYinSettingBiz.setCaiYinShow(contentId,
						"3", "", CaiXiangSettingLogic
								.getInstance().getMode(), CaiXiangSettingLogic
								.getInstance().getDesString(), "", CaiXiangSettingLogic
								.getInstance().getSettingObjectList());
				// 成功
				if (result != null && result.isSuccessed()) {
					Intent intent = new Intent(BaseActivity.SETTING_SUC_TIP_ACTION);
					context.sendBroadcast(intent);
					showMessageOnUi(context
							.getString(R.string.video_setting_suc));
				} else {
					showMessageOnUi(context
							.getString(R.string.gallery_detail_setting_to_other_fail));
				}
			}
		}).start();
	}

	void showMessageOnUi(final String msg) {
		// Hiding the loading indicator here means every buy or set outcome that reports a message
		// also ends the progress display.
		hostActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				progressController.hideLoading();
				ToastUtil.showToast(hostActivity, msg);
			}
		});
	}

	/**
	 * setCaiYin uses only crsId, and applying it happens on a new thread through applyCaiYin.
	 * lookTaocanbao passes an empty message, so it mainly dismisses the loading indicator.
	 */
	private ICaiYinBuyListener buyListener = new ICaiYinBuyListener() {
		@Override
		public void setCaiYin(String crsId, String param1, String param2,
				String param3, String param4, String param5,
				ArrayList<String> param6) {
			applyCaiYin(crsId);
		}

		@Override
		public void lookTaocanbao() {
			showMessageOnUi("");
		}

		@Override
		public void buyStatusFailure() {
			showMessageOnUi(context
					.getString(R.string.java_message_obtain_buy_state_failuer));
		}

		@Override
		public void buyFailure(String param) {
			showMessageOnUi(param);
		}

		@Override
		public void buyStatusErro() {
			showMessageOnUi(context
					.getString(R.string.java_message_obtain_buy_state_error));
		}

		@Override
		public void cancelBuy() {
			showMessageOnUi(context
					.getString(R.string.java_message_cancle_buy_unable_to_set));
		}
	};
}
