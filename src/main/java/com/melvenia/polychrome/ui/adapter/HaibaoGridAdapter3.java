/*
 * Lays out profiles as a grid of rows with three posters each, sized from the screen width, and
 * opens a detail screen when a poster is tapped. getCount turns the profile count into a row
 * count, and getView binds the row's three slots by calling bindPosterItem with indexes row*3,
 * row*3+1 and row*3+2; slots past the end of the list are hidden. Posters load through
 * DownLoadImage with a default avatar as fallback. The hot flag adds rank badges to the first
 * fifteen profiles, and the mode value chosen at construction decides whether a tap opens video or
 * image detail.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;

import java.util.ArrayList;

/**
 * 画图列表适配器
 * */
public class HaibaoGridAdapter3 extends BaseAdapter {

	/**
	 * Shared with the caller and grown in place by appendProfiles; every index passed around in
	 * this class is a profile index, not a row index.
	 */
	ArrayList<CRSProfile> profiles = null;

	DownLoadImage imageDownloader = null;

	private Context context;
	Activity activity;

	private Boolean isHot = false; // 是否生成热度排行榜效果
	private DisplayMetrics displayMetrics;
	private int itemWidth = 0;
	private int itemHeight = 0;
	Drawable defaultDrawable = null; // 默认头像
	/**
	 * Set from the constructor's tag: 2 makes taps open video detail, and any other value opens
	 * image detail.
	 */
	private int mode = 0;

	public HaibaoGridAdapter3(Context mContext,
			ArrayList<CRSProfile> profiles, Boolean hot, Activity activity,
			int tag) {
		this.mode = tag;
		this.context = mContext;
		this.profiles = profiles;
		this.activity = activity;
		defaultDrawable = this.context.getApplicationContext().getResources()
				.getDrawable(R.drawable.default_avatar2);
		imageDownloader = new DownLoadImage(
				this.context.getApplicationContext(), this, defaultDrawable);
		isHot = hot;
		displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		// Each poster is 4/14 of the screen width with a 3:4 width-to-height shape, using integer
		// division; for a 1080-pixel width, 1080*4/14 = 308 and 308*4/3 = 410.
		itemWidth = displayMetrics.widthPixels * 4 / 14;
		itemHeight = itemWidth * 4 / 3;
	}

	/**
	 * 填充Profiles
	 * */
	public void appendProfiles(ArrayList<CRSProfile> profiles) {
		// Null or empty input is ignored without a refresh; otherwise the new profiles are added
		// after the existing ones.
		if (profiles != null && profiles.size() > 0) {
			this.profiles.addAll(profiles);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		int arr = 0;
		if (profiles != null) {
			int last = 0;
			// Rows are the profile count divided by three, rounded up: 7 profiles give 7/3 = 2
			// full rows plus 1 for the remainder, so 3 rows, with the last row holding only index
			// 6.
			int remainder = profiles.size() % 3;
			last = remainder != 0 ? 1 : 0;
			arr = profiles.size() / 3 + last;
		} else {
			arr = 0;
		}
		return arr;
	}

	@Override
	public Object getItem(int position) {
		// Returns the first profile of the row, and getItemId likewise returns that profile's
		// index rather than the row number.
		return profiles.get(position * 3);
	}

	@Override
	public long getItemId(int position) {
		return position * 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		HaibaoViewHolder holder = null;
		if (convertView != null) {
			view = convertView;
			holder = (HaibaoViewHolder) view.getTag();
		} else {
			// Sizes are set only when a row is first inflated and recycled rows keep them, which
			// holds because the sizes depend only on the screen width.
			view = View
					.inflate(
							context,
							R.layout.polychrome_market_polychrome_haibao_list_item,
							null);
			holder = new HaibaoViewHolder();
			holder.imageOne = (ImageView) view
					.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_one_imageview);
			holder.imageOne.setLayoutParams(new RelativeLayout.LayoutParams(
					itemWidth, itemHeight));
			holder.imageTwo = (ImageView) view
					.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_two_imageview);
			holder.imageTwo.setLayoutParams(new RelativeLayout.LayoutParams(
					itemWidth, itemHeight));
			holder.imageThree = (ImageView) view
					.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_three_imageview);
			holder.imageThree.setLayoutParams(new RelativeLayout.LayoutParams(
					itemWidth, itemHeight));

			holder.rankImageOne = (ImageView) view
					.findViewById(R.id.polychrome_market_xuhao_one);
			holder.rankImageTwo = (ImageView) view
					.findViewById(R.id.polychrome_market_xuhao_two);
			holder.rankImageThree = (ImageView) view
					.findViewById(R.id.polychrome_market_xuhao_three);

			holder.rankTextOne = (TextView) view
					.findViewById(R.id.polychrome_market_xuhao_one_textview);
			holder.rankTextTwo = (TextView) view
					.findViewById(R.id.polychrome_market_xuhao_two_textview);
			holder.rankTextThree = (TextView) view
					.findViewById(R.id.polychrome_market_xuhao_three_textview);

			holder.cartoonOne = (ImageView) view
					.findViewById(R.id.polychrome_market_cartoon_one);
			holder.cartoonTwo = (ImageView) view
					.findViewById(R.id.polychrome_market_cartoon_two);
			holder.cartoonThree = (ImageView) view
					.findViewById(R.id.polychrome_market_cartoon_three);
			holder.posterLayoutOne = (RelativeLayout) view
					.findViewById(R.id.polychrome_market_haibao_one_relative);
			// Each poster container is 6 pixels wider and taller than the image inside it.
			holder.posterLayoutOne.setLayoutParams(new LinearLayout.LayoutParams(itemWidth+6, itemHeight+6));
			holder.posterLayoutTwo = (RelativeLayout) view
					.findViewById(R.id.polychrome_market_haibao_two_relative);
			holder.posterLayoutTwo.setLayoutParams(new LinearLayout.LayoutParams(itemWidth+6, itemHeight+6));
			holder.posterLayoutThree = (RelativeLayout) view
					.findViewById(R.id.polychrome_market_haibao_three_relative);
			holder.posterLayoutThree.setLayoutParams(new LinearLayout.LayoutParams(itemWidth+6, itemHeight+6));

			holder.nameOne = (TextView) view.findViewById(R.id.polychrome_name_one);
			holder.nameTwo = (TextView) view.findViewById(R.id.polychrome_name_two);
			holder.nameThree = (TextView) view.findViewById(R.id.polychrome_name_three);

			holder.likeOne = (TextView) view
					.findViewById(R.id.polychrome_name_one_like);
			holder.likeTwo = (TextView) view
					.findViewById(R.id.polychrome_name_two_like);
			holder.likeThree = (TextView) view
					.findViewById(R.id.polychrome_name_three_like);
			holder.hotOne = (TextView) view.findViewById(R.id.one_hot);
			holder.hotTwo = (TextView) view.findViewById(R.id.two_hot);
			holder.hotThree = (TextView) view.findViewById(R.id.three_hot);
			view.setTag(holder);
		}
		bindPosterItem(position * 3, holder.nameOne, holder.likeOne,
				holder.rankTextOne, holder.posterLayoutOne, holder.imageOne,
				holder.rankImageOne, holder.cartoonOne, holder.hotOne);
		bindPosterItem(position * 3 + 1, holder.nameTwo, holder.likeTwo,
				holder.rankTextTwo, holder.posterLayoutTwo, holder.imageTwo,
				holder.rankImageTwo, holder.cartoonTwo, holder.hotTwo);
		bindPosterItem(position * 3 + 2, holder.nameThree, holder.likeThree,
				holder.rankTextThree, holder.posterLayoutThree,
				holder.imageThree, holder.rankImageThree, holder.cartoonThree,
				holder.hotThree);

		return view;

	}

	/**
	 * position is a profile index. In video mode it passes the content id, the source type and a
	 * full image path built from the source URL; otherwise it hands the whole list and the index
	 * to the image detail screen. The hosting activity is finished in both cases.
	 */
	private void openProfile(int position) {
		if (mode == 2) {
			CRSProfile profile = profiles.get(position);
			String fullImagePath = AppSettings.buildImagePath(profile.getSourceUrl());
			LogUtil.logInfo("jumpToVideoDetailActivity");
			IntentLauncher.openVideoDetail(context, profile.getContentId(), profile
					.getSourceType(), fullImagePath, false);
		} else {
			IntentLauncher.openImageDetail(context, profiles, position, false);
		}
		activity.finish();
	}

	/**
	 * 绑定图片
	 * */
	private void bindPosterItem(final int position, TextView nameView,
			TextView likeView, TextView rankText,
			RelativeLayout posterLayout, ImageView imageView,
			ImageView rankImage, ImageView cartoonView, TextView hotView) {
		// An index past the end belongs to a partly filled last row, and such slots go to the else
		// branch.
		if (position < profiles.size()) {
			nameView.setText(profiles.get(position).getCrsName());
			hotView.setText(profiles.get(position).getSupport());
			likeView.setVisibility(View.GONE);
			posterLayout.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			imageView.setId(position);
			// Only a non-empty poster URL triggers a download; for type 2 the HiFi URL is loaded
			// instead, but the poster URL must still be present. Without a poster URL the default
			// drawable is shown.
			if (profiles.get(position).getPosterUrl() != null
					&& !profiles.get(position).getPosterUrl().equals("")) {
				if (profiles.get(position).getCrsType() != null && profiles.get(position).getCrsType().equals("2")) {
					imageDownloader.setImgBackgroundDrawable(imageView, profiles
							.get(position).getHiFiUrl(), position);
				}else {
					imageDownloader.setImgBackgroundDrawable(imageView, profiles
							.get(position).getPosterUrl(), position);
				}

			} else {
				imageView.setBackgroundDrawable(defaultDrawable);
			}
			// With the hot flag on, profiles 0 to 14 get a rank badge and the number position+1,
			// so index 0 shows 1 on its own drawable and indexes 1 to 14 share another; later
			// profiles hide the badge.
			if (isHot && (position < 15)) {
				if (position == 0) {
					rankImage
							.setBackgroundResource(R.drawable.hot_haibao_tips_one);
				} else {
					rankImage
							.setBackgroundResource(R.drawable.hot_haibao_tips_four);
				}
				rankImage.setVisibility(View.VISIBLE);
				rankText.setVisibility(View.VISIBLE);
				rankText.setText("" + (position + 1));
			} else {

				rankImage.setVisibility(View.GONE);
				rankText.setVisibility(View.GONE);
			}
			// The cartoon marker shows only for type 1; null, empty or other types hide it, which
			// also clears it on recycled rows.
			if (profiles.get(position).getCrsType() != null
					&& !profiles.get(position).getCrsType().equals("")) {
				if (profiles.get(position).getCrsType().equals("1")) {
					cartoonView.setVisibility(View.VISIBLE);
				} else {
					cartoonView.setVisibility(View.GONE);
				}
			} else {
				cartoonView.setVisibility(View.GONE);
			}

		} else { // 用隐藏的

			// INVISIBLE rather than GONE keeps the empty slot's space, so the row's remaining
			// posters stay in their columns.
			posterLayout.setVisibility(View.INVISIBLE);

			rankImage.setVisibility(View.GONE);
			rankText.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			cartoonView.setVisibility(View.GONE);
		}
		// The listener is set for every slot, including hidden ones, and captures the profile
		// index.
		posterLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openProfile(position);
			}
		});

	}

	private class HaibaoViewHolder {

		ImageView imageOne;
		ImageView imageTwo;
		ImageView imageThree;
		
		ImageView rankImageOne;
		ImageView rankImageTwo;
		ImageView rankImageThree;

		TextView rankTextOne ;
		TextView rankTextTwo ;
		TextView rankTextThree ;

		ImageView cartoonOne;
		ImageView cartoonTwo;
		ImageView cartoonThree;

		RelativeLayout posterLayoutOne;
		RelativeLayout posterLayoutTwo;
		RelativeLayout posterLayoutThree;

		TextView nameOne;
		TextView nameTwo;
		TextView nameThree;

		TextView likeOne;
		TextView likeTwo;
		TextView likeThree;
		
		TextView hotOne;
		TextView hotTwo;
		TextView hotThree;
	}

}
