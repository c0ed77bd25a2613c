/*
 * Shows stars three to a row and lets the user view a star or canvass votes for it. getView binds
 * the star at each flat index position * 3 + k through bindStar, then shows or hides that slot's
 * name, frame and button. A tap on the image opens DongManStarActivity. A tap on the button opens
 * a StarDialog whose confirm action checks the network and login state, logging in first when
 * needed, and then calls canvassStar. canvassStar passes two access checks, then sends the vote on
 * a background thread and reports the result in a toast on the UI thread.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.Star;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.SharedPreferencesSDKUtil;
import com.melvenia.polychrome.ui.DongManStarActivity;
import com.melvenia.polychrome.ui.MyPackageActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.dialog.StarDialog;
import com.melvenia.polychrome.ui.channel.LoginHelper;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.StringUtil2;
import com.melvenia.polychrome.widget.a.PackageAccessChecker;
import com.norretia.common.base.ActivityView;

import java.util.ArrayList;
import java.util.List;

/** 海选明星列表 adapter */
public class StarGridAdapter extends SelectableAdapter {
	private Activity activity;
	private Context context;
	private LayoutInflater inflater;
	private List stars;
	DownLoadImage imageLoader = null;
	Drawable defaultImage = null;
	ActivityView callback;
	/**
	 * Holds the most recently created dialog; the confirm listener dismisses whatever this field
	 * refers to at the moment it is tapped.
	 */
	StarDialog dialog;

	public StarGridAdapter(Activity activity, ActivityView callback) {
		this.activity = activity;
		this.callback = callback;
		this.context = activity.getApplicationContext();
		defaultImage = context.getResources().getDrawable(
				R.drawable.default_avatar2);
		imageLoader = new DownLoadImage(context, this, defaultImage, true);
		// Obtained from the application context's system service rather than LayoutInflater.from.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Rounds the row count up, so 4 stars give 2 rows, and an empty or null list gives 0.
	 */
	@Override
	public int getCount() {
		int rowCount;
		if (stars != null && stars.size() > 0) {
			int mod = stars.size() % 3;
			rowCount = stars.size() / 3;
			if (mod != 0)
				rowCount++;
		} else {
			rowCount = 0;
		}
		return rowCount;
	}

	@Override
	public Object getItem(int position) {
		return (stars != null && stars.size() > 0) ? stars.get(position) : null;
	}

	public long getItemId(int position) {
		return (stars != null && stars.size() > 0) ? position : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		StarViewHolder holder;

		if (convertView == null) {
			holder = new StarViewHolder();
			convertView = inflater
					.inflate(R.layout.caiyinlibrary_cartoonhero_item, null);

			holder.image1 = (ImageView) convertView
					.findViewById(R.id.caiyinlibrarycartoonhero_imgview_content_one);
			holder.name1 = (TextView) convertView
					.findViewById(R.id.caiyinlibrarycartoonhero_textview_content_one);
			holder.button1 = (Button) convertView
					.findViewById(R.id.caiyinlibrarycartoonhero_button_canvass_one);
			holder.hot1 = (TextView) convertView
					.findViewById(R.id.caiyinlibrarycartoonhero_one_hot_one);
			holder.layout1 = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_one_relative);

			holder.image2 = (ImageView) convertView
					.findViewById(R.id.caiyinlibrarycartoonhero_imgview_content_two);
			holder.name2 = (TextView) convertView
					.findViewById(R.id.caiyinlibrarycartoonhero_textview_content_two);
			holder.button2 = (Button) convertView
					.findViewById(R.id.caiyinlibrarycartoonhero_button_canvass_two);
			holder.hot2 = (TextView) convertView
					.findViewById(R.id.caiyinlibrarycartoonhero_one_hot_two);
			holder.layout2 = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_two_relative);

			holder.image3 = (ImageView) convertView
					.findViewById(R.id.caiyinlibrarycartoonhero_imgview_content_three);
			holder.name3 = (TextView) convertView
					.findViewById(R.id.caiyinlibrarycartoonhero_textview_content_three);
			holder.button3 = (Button) convertView
					.findViewById(R.id.caiyinlibrarycartoonhero_button_canvass_three);
			holder.hot3 = (TextView) convertView
					.findViewById(R.id.caiyinlibrarycartoonhero_one_hot_three);
			holder.layout3 = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_three_relative);

			convertView.setTag(holder);

		} else {
			holder = (StarViewHolder) convertView.getTag();
		}

		// Setting content to UI
		if (stars != null && stars.size() > 0) {
			// Each slot casts its element to Star, so the list must hold only Star objects.
			int firstIndex = position * 3;

			if (firstIndex < stars.size()) {
				bindStar((Star) stars.get(firstIndex), holder.image1,
						holder.name1, holder.hot1, holder.button1, firstIndex);

				// Visibility is reset after binding because a recycled row may have had this slot
				// hidden.
				holder.name1.setVisibility(View.VISIBLE);
				holder.layout1.setVisibility(View.VISIBLE);
				holder.button1.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the empty slot's space so the row's remaining stars stay in
				// their columns.
				holder.name1.setVisibility(View.INVISIBLE);
				holder.layout1.setVisibility(View.INVISIBLE);
				holder.button1.setVisibility(View.INVISIBLE);
			}

			// The second and third slots take the next two flat indices, so row 1 shows indices 3,
			// 4 and 5.
			int secondIndex = (position * 3) + 1;
			if (secondIndex < stars.size()) {
				bindStar((Star) stars.get(secondIndex), holder.image2,
						holder.name2, holder.hot2, holder.button2, secondIndex);

				holder.name2.setVisibility(View.VISIBLE);
				holder.layout2.setVisibility(View.VISIBLE);
				holder.button2.setVisibility(View.VISIBLE);
			} else {
				holder.name2.setVisibility(View.INVISIBLE);
				holder.layout2.setVisibility(View.INVISIBLE);
				holder.button2.setVisibility(View.INVISIBLE);
			}

			int thirdIndex = (position * 3) + 2;
			if (thirdIndex < stars.size()) {
				bindStar((Star) stars.get(thirdIndex), holder.image3,
						holder.name3, holder.hot3, holder.button3, thirdIndex);

				holder.name3.setVisibility(View.VISIBLE);
				holder.layout3.setVisibility(View.VISIBLE);
				holder.button3.setVisibility(View.VISIBLE);
			} else {
				holder.name3.setVisibility(View.INVISIBLE);
				holder.layout3.setVisibility(View.INVISIBLE);
				holder.button3.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	class StarViewHolder {
		ImageView image1;
		TextView name1;
		TextView hot1;
		Button button1;
		RelativeLayout layout1;

		ImageView image2;
		TextView name2;
		TextView hot2;
		Button button2;
		RelativeLayout layout2;

		ImageView image3;
		TextView name3;
		TextView hot3;
		Button button3;
		RelativeLayout layout3;
	}

	/** 填充列表
	 * 
	 * @param items
	 *            数据源
	 */
	public void setItems(ArrayList items) {
		// Stores the caller's list and triggers a redraw; rows are recomputed from it on the next
		// getCount.
		this.stars = items;
		notifyDataSetChanged();
	}

	private void bindStar(final Star star, ImageView img, TextView name,
			TextView hot, Button button, int position) {
		// 更新数据
		if (star.starUrl != null && !"".equals(star.starUrl)) {
			// A non-empty URL is loaded into the image with the flat index; otherwise the image is
			// removed from the layout.
			img.setVisibility(View.VISIBLE);
			imageLoader.setImgBackgroundDrawable(img, star.starUrl,
					position);
		} else {
			img.setVisibility(View.GONE);
		}

		if (star.starName != null && !"".equals(star.starName)) {
			name.setText(star.starName);
		}

		// A missing or empty vote count shows as "0".
		if (star.voteCount != null && !"".equals(star.voteCount)) {
			hot.setText(star.voteCount);
		} else {
			hot.setText("0");
		}

		// 点击明星
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole Star is passed as the "star" extra.
				Intent intent = new Intent(activity, DongManStarActivity.class);
				intent.putExtra("star", star);
				activity.startActivity(intent);
			}
		});

		// 点击拉票
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built on each tap so it captures this slot's star.
				View.OnClickListener confirmListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog closes first, before any network or login check.
						dialog.dismiss();
						if (AppSettings.isNetworkConnected()) {
							// A logged-out user goes through LoginHelper first, and the vote is
							// sent only from onSuccess; a failed login does nothing.
							if (AppSettings.isSaveLogin()) {
								// Both paths read star.starTxt.txtId, the same starTxt the dialog
								// was built with, so starTxt must be non-null.
								canvassStar(star.starId,
										star.starTxt.txtId);
							} else {
								LoginHelper.LoginCallback loginCallback = new LoginHelper.LoginCallback() {
									@Override
									public void onFailure() {
									}

									@Override
									public void onSuccess() {
										canvassStar(star.starId,
												star.starTxt.txtId);
									}
								};
								LoginHelper.loginDefault(activity, false, loginCallback);
							}
						} else {
							ToastUtil
									.showToast(activity,
											R.string.app_no_network_tip);
						}
					}
				};

				// Assigned before show, so the confirm listener, which reads the field at click
				// time, dismisses this dialog.
				dialog = new StarDialog(activity, star.starTxt, confirmListener);
				dialog.show();
			}
		});
	}

	/**
	 * 拉票
	 */
	private void canvassStar(final String starId, final String txtId) {
		// The first gate is the stored loadHasFZSF flag; without it, only a tip is shown and no
		// vote is sent.
		if (SharedPreferencesSDKUtil.loadHasFZSF(activity)) {
			// The second gate is the package check; failing it shows a tip and opens
			// MyPackageActivity instead of voting.
			if (PackageAccessChecker.getInstance().checkAccess(activity)) {
				// Posted through runOnUiThread so the tip appears on the UI thread, whichever
				// thread reaches canvassStar.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast(activity, R.string.star_setting_tip);
					}
				});

				// The vote request runs on a new thread, and the toast is posted back to the UI
				// thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						CaiYinSettingBiz biz = new CaiYinSettingBiz(activity);
						final ResultEntity entity = biz.canvassForStar(starId,
								txtId);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The failure tip is the default; a non-null result with a
								// non-blank message replaces it, so a null result still reports
								// failure.
								String tip = activity
										.getString(R.string.star_setting_fail_tip);
								if (entity != null
										&& !StringUtil2.isBlank(entity
												.getResMsg())) {
									tip = entity.getResMsg();
								}
								ToastUtil.showToast(activity, tip);
							}
						});

					}
				}).start();

			} else {
				ToastUtil.showToast(activity, R.string.star_package_tip);
				Intent intent = new Intent();
				intent.setClass(activity, MyPackageActivity.class);
				activity.startActivity(intent);
			}
		} else {
			ToastUtil.showToast(activity,
					activity.getString(R.string.star_canvass_user_tip));
		}
	}
}
