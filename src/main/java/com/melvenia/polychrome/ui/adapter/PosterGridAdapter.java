/*
 * Lays out poster profiles three to a row. getCount returns the number of rows, and getView sends
 * each of the three slots in row n to bindItem with profile indexes 3n, 3n+1 and 3n+2. bindItem
 * fills or hides a slot, draws a hot-rank badge on the first fifteen profiles when enabled, and
 * wires two clicks: the frame opens the image detail and the setting button starts a purchase.
 * purchase and applySetting run their network calls on new threads and report through buyListener
 * and showToast. Those switch back to the UI thread to hide baseView's loading view and show a
 * message.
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
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.Interface.ICaiYinBuyListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.BuyHelper;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;

public class PosterGridAdapter extends BaseAdapter {
	/**
	 * 列表数据信息
	 */
	ArrayList<CRSProfile> profiles = null;
	/**
	 * Loader built with this adapter and the placeholder avatar drawable.
	 */
	DownLoadImage imageLoader = null;
	/**
	 * When true, the first fifteen profiles get numbered rank badges.
	 */
	private Boolean showHotRank = false;
	private int itemWidth = 0;
	private int itemHeight = 0;
	Drawable placeholder = null;

	private Context context;

	private int sourceType = 0;

	Activity activity;
	ActivityView baseView;
	private DisplayMetrics metrics;// 屏幕信息

	/**
	 * 构造
	 */
	public PosterGridAdapter(Context context,
			ArrayList<CRSProfile> resources, Boolean isShowHotRank,
			Activity activity, int sourceType, ActivityView baseView) {
		this.baseView = baseView;
		this.sourceType = sourceType;
		this.context = context;
		this.profiles = resources;
		this.activity = activity;
		// The placeholder and loader use the application context, while display metrics, login,
		// purchase and toasts go through the activity.
		placeholder = this.context.getApplicationContext().getResources()
				.getDrawable(R.drawable.default_avatar2);
		imageLoader = new DownLoadImage(this.context.getApplicationContext(),
				this, placeholder);
		this.showHotRank = isShowHotRank;
		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Each slot is 4/14 of the screen width with a 3:4 width-to-height ratio. A 1080 px screen
		// gives 1080 * 4 / 14 = 308 px wide and 308 * 4 / 3 = 410 px tall, and each frame adds 6
		// px both ways, giving 314 by 416.
		itemWidth = metrics.widthPixels * 4 / 14;
		itemHeight = itemWidth * 4 / 3;
	}

	@Override
	public int getCount() {
		if (profiles != null) {
			// Rows are the list size divided by three, rounded up. Seven profiles give 2 full rows
			// plus a remainder of 1, so 3 rows, the last holding one profile and two hidden slots.
			int yushu = profiles.size() % 3;
			int num = profiles.size() / 3;
			if (yushu != 0) {
				num += 1;
			}
			return num;

		} else {
			return 0;
		}

	}

	@Override
	public Object getItem(int position) {

		// Returns the first profile of the row, and getItemId returns its index; the row's other
		// two slots are not represented.
		return profiles.get(3 * position);
	}

	@Override
	public long getItemId(int position) {
		return 3 * position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PosterGridViewHolder holder;

		// Slot image and frame sizes are set only when a row is first inflated; recycled rows keep
		// them.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.pic_haibao_list_item,
					null);
			holder = new PosterGridViewHolder();

			holder.imageOne = (ImageView) convertView
					.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_one_imageview);
			holder.imageOne.setLayoutParams(new RelativeLayout.LayoutParams(
					itemWidth, itemHeight));

			holder.imageTwo = (ImageView) convertView
					.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_two_imageview);
			holder.imageTwo.setLayoutParams(new RelativeLayout.LayoutParams(
					itemWidth, itemHeight));

			holder.imageThree = (ImageView) convertView
					.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_three_imageview);
			holder.imageThree.setLayoutParams(new RelativeLayout.LayoutParams(
					itemWidth, itemHeight));

			holder.rankOne = (ImageView) convertView
					.findViewById(R.id.polychrome_market_xuhao_one);
			holder.rankTwo = (ImageView) convertView
					.findViewById(R.id.polychrome_market_xuhao_two);
			holder.rankThree = (ImageView) convertView
					.findViewById(R.id.polychrome_market_xuhao_three);
			holder.rankTextOne = (TextView) convertView
					.findViewById(R.id.polychrome_market_xuhao_one_textview);
			holder.rankTextTwo = (TextView) convertView
					.findViewById(R.id.polychrome_market_xuhao_two_textview);
			holder.rankTextThree = (TextView) convertView
					.findViewById(R.id.polychrome_market_xuhao_three_textview);

			holder.cartoonOne = (ImageView) convertView
					.findViewById(R.id.polychrome_market_cartoon_one);
			holder.cartoonTwo = (ImageView) convertView
					.findViewById(R.id.polychrome_market_cartoon_two);
			holder.cartoonThree = (ImageView) convertView
					.findViewById(R.id.polychrome_market_cartoon_three);

			holder.frameOne = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_one_relative);
			holder.frameOne.setLayoutParams(new LinearLayout.LayoutParams(
					itemWidth + 6, itemHeight + 6));

			holder.frameTwo = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_two_relative);
			holder.frameTwo.setLayoutParams(new LinearLayout.LayoutParams(
					itemWidth + 6, itemHeight + 6));

			holder.frameThree = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_three_relative);
			holder.frameThree.setLayoutParams(new LinearLayout.LayoutParams(
					itemWidth + 6, itemHeight + 6));

			holder.likeOne = (TextView) convertView
					.findViewById(R.id.polychrome_name_one_like);
			holder.likeTwo = (TextView) convertView
					.findViewById(R.id.polychrome_name_two_like);
			holder.likeThree = (TextView) convertView
					.findViewById(R.id.polychrome_name_three_like);

			holder.hotOne = (TextView) convertView.findViewById(R.id.one_hot);
			holder.hotTwo = (TextView) convertView.findViewById(R.id.two_hot);
			holder.hotThree = (TextView) convertView
					.findViewById(R.id.three_hot);

			holder.settingButtonOne = (Button) convertView
					.findViewById(R.id.setting_btn_one);
			holder.settingButtonTwo = (Button) convertView
					.findViewById(R.id.setting_btn_two);
			holder.settingButtonThree = (Button) convertView
					.findViewById(R.id.setting_btn_three);
			convertView.setTag(holder);
		} else {
			holder = (PosterGridViewHolder) convertView.getTag();
		}

		// The three calls cover indexes 3n to 3n+2, so consecutive rows tile the list with no
		// gaps. Slots past the list end are hidden by bindItem.
		bindItem(3 * position, holder.likeOne, holder.rankTextOne,
				holder.frameOne, holder.imageOne, holder.rankOne,
				holder.cartoonOne, holder.hotOne, holder.settingButtonOne);
		bindItem(3 * position + 1, holder.likeTwo, holder.rankTextTwo,
				holder.frameTwo, holder.imageTwo, holder.rankTwo,
				holder.cartoonTwo, holder.hotTwo, holder.settingButtonTwo);
		bindItem(3 * position + 2, holder.likeThree, holder.rankTextThree,
				holder.frameThree, holder.imageThree, holder.rankThree,
				holder.cartoonThree, holder.hotThree, holder.settingButtonThree);

		return convertView;
	}

	/**
	 * Opens the image detail for the tapped profile by passing the whole list together with its
	 * index, rather than a single profile.
	 */
	private void openDetail(final int index) {
		IntentLauncher.openImageDetail(context, profiles, index, false);
	}

	private void bindItem(final int position, TextView appName,
			TextView rankText, RelativeLayout frameContainer,
			ImageView image, ImageView rankImage, ImageView cartoonImage,
			TextView downLoadTextView, Button setting) {

		if (position < this.profiles.size()) {
			// A valid index shows the frame, image and setting button, hides the name text, puts
			// getSupport() in the hot text, and sets the image view's id to the index.
			downLoadTextView.setText(profiles.get(position).getSupport());
			
			appName.setVisibility(View.GONE);
			frameContainer.setVisibility(View.VISIBLE);
			image.setVisibility(View.VISIBLE);
			setting.setVisibility(View.VISIBLE);
			image.setId(position);
			// A non-empty poster URL is required for any download. Type "2" then loads the HiFi
			// URL instead of the poster, and an empty poster URL clears the background so a
			// recycled view drops its old picture.
			if (profiles.get(position).getPosterUrl() != null
					&& !profiles.get(position).getPosterUrl().equals("")) {
				if (profiles.get(position).getCrsType() != null
						&& profiles.get(position).getCrsType().equals("2")) {

					imageLoader.setImgBackgroundDrawable(image, profiles
							.get(position).getHiFiUrl(), position);
				} else {
					imageLoader.setImgBackgroundDrawable(image, profiles
							.get(position).getPosterUrl(), position);
				}
			} else {
				image.setBackgroundDrawable(null);
			}
			// Index 0 gets the first badge image and indexes 1 to 14 share the other. The text
			// shows the 1-based rank, so index 4 reads "5".
			if (showHotRank && position < 15) {
				if (position == 0) {
					rankImage
							.setBackgroundResource(R.drawable.hot_haibao_tips_one);
				} else {
					rankImage
							.setBackgroundResource(R.drawable.hot_haibao_tips_four);
				}
				rankImage.setVisibility(View.VISIBLE);
				rankText.setVisibility(View.VISIBLE);
				rankText.setText((position + 1) + "");
			} else {
				rankImage.setVisibility(View.GONE);
				rankText.setVisibility(View.GONE);
			}
			// Only crsType "1" shows the cartoon overlay.
			if (profiles.get(position).getCrsType() != null
					&& !profiles.get(position).getCrsType().equals("")
					&& profiles.get(position).getCrsType().equals("1")) {
				cartoonImage.setVisibility(View.VISIBLE);
			} else {
				cartoonImage.setVisibility(View.GONE);
			}
		} else {
			// INVISIBLE keeps the frame's layout space, so a short last row still keeps its three
			// columns, while the rest of the slot is removed with GONE.
			frameContainer.setVisibility(View.INVISIBLE);
			rankImage.setVisibility(View.GONE);
			rankText.setVisibility(View.GONE);
			image.setVisibility(View.GONE);
			cartoonImage.setVisibility(View.GONE);
			setting.setVisibility(View.GONE);

		}

		// Listeners are set on every bind and capture the slot's index, so a recycled view acts on
		// the profile it now shows.
		frameContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				openDetail(position);
			}

		});
		
		// The setting button needs a network connection. With a saved login it purchases at once;
		// otherwise it runs the default login and purchases only in onSuccess, doing nothing on
		// failure.
		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppSettings.isNetworkConnected()){
					if(AppSettings.isSaveLogin()){
						purchase(profiles.get(position));
					}else{
						LoginHelper.loginDefault(activity, false, new LoginHelper.LoginCallback() {
							@Override
							public void onSuccess() {
								purchase(profiles.get(position));
							}	
							@Override
							public void onFailure() {}
						});
					}
				}else{
					ToastUtil.showToast(activity, R.string.dialog_no_network_tip);
				}
			}
		});
	}
	
	/**
	 * A successful purchase passes fileID on to applySetting, which keeps the loading view up
	 * until its own result arrives. Every other outcome goes through showToast, which hides the
	 * loading view and shows the given or a fixed message.
	 */
	private ICaiYinBuyListener buyListener = new ICaiYinBuyListener() {
		@Override
		public void setCaiYin(String fileID, String durl, String resourceType,String resourceId, String fid,String supportType, ArrayList<String> downloadLinks) {
			applySetting(fileID);
		}
		@Override
		public void lookTaocanbao() {
			showToast("");
		}
		@Override
		public void cancelBuy() {
			showToast(context.getString(R.string.java_message_cancle_buy_unable_to_set));
		}
		@Override
		public void buyFailure(String msg) {
			showToast(msg);
			}
		@Override
		public void buyStatusErro() {
			showToast(context.getString(R.string.java_message_obtain_buy_state_error));
			}
		@Override
		public void buyStatusFailure() {
			showToast(context.getString(R.string.java_message_obtain_buy_state_failuer));
			}
	};
	
	/**
	 * Loading is shown by posting to the UI thread, so purchase can be called from any thread,
	 * such as the login callback.
	 */
	public void purchase(final CRSProfile caiyin) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				baseView.showGreyLoading(R.string.setting_tip);
			}
		});
		// The BuyHelper comes from the parent activity when this activity is hosted inside one,
		// otherwise from the activity itself.
		final BuyHelper buyHelper = activity.getParent() != null ? BuyHelper.getInstance(activity.getParent()) : BuyHelper.getInstance(activity);
		// The buy call runs on a new thread with the current mode, description and target list
		// from CaiXiangSettingLogic, and its outcome arrives through buyListener.
		new Thread(new Runnable() {
			@Override
			public void run() {
				buyHelper.buy(caiyin, "", 
						CaiXiangSettingLogic.getInstance().getMode(), 
						CaiXiangSettingLogic.getInstance().getDesString(), 
						"", 
						CaiXiangSettingLogic.getInstance().getSettingObjectList(), buyListener, false);
			}
		}).start();
	}
	
	/**
	 * Sends the set request on a new thread, using the file id from the purchase and the same
	 * CaiXiangSettingLogic values used for buying.
	 */
	public void applySetting(final String fileId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinSettingBiz settingBiz = new CaiYinSettingBiz(context);
				ResultEntity resultEntity = settingBiz.setCaiYinShow(fileId,
						"3", "", 
						CaiXiangSettingLogic.getInstance().getMode(),
						CaiXiangSettingLogic.getInstance().getDesString(), "",
						CaiXiangSettingLogic.getInstance().getSettingObjectList());

				// Success means a non-null result that reports success; it broadcasts
				// SETTING_SUC_TIP_ACTION before the toast. Both paths end in showToast, which also
				// removes the loading view shown by purchase.
				if (null != resultEntity && resultEntity.isSuccessed()) {
					Intent sucIntent = new Intent(
							BaseActivity.SETTING_SUC_TIP_ACTION);
					context.sendBroadcast(sucIntent);
					showToast(context.getString(R.string.image_setting_suc));
				} else {
					showToast(context.getString(R.string.gallery_detail_setting_to_other_fail));
				}

			}
		}).start();
	}
	/**
	 * Posts to the UI thread, so the worker threads above may call it. It hides baseView's loading
	 * view before showing the toast.
	 */
	void showToast(final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				baseView.hideLoading();
				ToastUtil.showToast(activity, msg);
			}
		});
	}

	/**
	 * One set of views per column: the suffixes One to Three match slots 3n, 3n+1 and 3n+2 of the
	 * row.
	 */
	private class PosterGridViewHolder {
		ImageView imageOne;
		ImageView imageTwo;
		ImageView imageThree;

		ImageView rankOne;
		ImageView rankTwo;
		ImageView rankThree;

		TextView rankTextOne;// 编码
		TextView rankTextTwo;// 编码
		TextView rankTextThree;// 编码

		ImageView cartoonOne;
		ImageView cartoonTwo;
		ImageView cartoonThree;

		RelativeLayout frameOne;
		RelativeLayout frameTwo;
		RelativeLayout frameThree;

		TextView likeOne;
		TextView likeTwo;
		TextView likeThree;

		TextView hotOne;
		TextView hotTwo;
		TextView hotThree;
		
		Button settingButtonOne;
		Button settingButtonTwo;
		Button settingButtonThree;
	}
}
