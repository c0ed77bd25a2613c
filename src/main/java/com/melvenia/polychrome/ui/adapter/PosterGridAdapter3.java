/*
 * Lays out a flat list of CRSProfile or VideoInfo items as rows of three posters. getCount turns
 * the item count into a row count. getView reuses a row's cached views and calls bindItem for the
 * three item indexes of that row, and bindItem fills or hides each slot and sets its tap handler.
 * A tap goes to openDetail, which uses the mode given at construction to open either the image
 * detail over the whole list or the video detail of one item. Poster and frame sizes are worked
 * out once from the screen width in the constructor.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.VideoInfo;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;

import java.util.ArrayList;

/**
 * 每行3个poster
 * 
 */
public class PosterGridAdapter3 extends SelectableAdapter {

	/**
	 * Untyped list of display items. bindItem and openDetail recognize only CRSProfile and
	 * VideoInfo elements. An element of any other type leaves its slot's views as they were and
	 * changes only its tap handler.
	 */
	private ArrayList items;
	private LayoutInflater inflater;
	private Context context;
	private Activity activity;
	/**
	 * Chooses what a tap opens in openDetail. 2 opens the image detail for the whole list, 3 opens
	 * the video detail for one item, and any other value does nothing.
	 */
	private int mode = 2;
	DownLoadImage imageLoader = null;

	private int itemWidth = 0;
	private int itemHeight = 0;

	public PosterGridAdapter3(Activity activity, int mode) {
		super();
		this.activity = activity;
		this.context = activity.getApplicationContext();
		this.inflater = LayoutInflater.from(this.context);
		this.mode = mode;
		Drawable defaultAvatar = context.getResources().getDrawable(
				R.drawable.default_avatar2);
		// One image downloader shared by all rows. It is built with this adapter and the
		// default_avatar2 drawable.
		imageLoader = new DownLoadImage(context, this, defaultAvatar, true);

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Same sizing as the section list: 4/14 of the screen width at a 3:4 ratio. For example,
		// 720 pixels gives 2880 / 14 = 205 wide and 820 / 3 = 273 tall.
		itemWidth = metrics.widthPixels * 4 / 14;
		itemHeight = itemWidth * 4 / 3;

	}

	@Override
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Rows are the item count divided by three, rounded up. For example, 7 items give 7 / 3 =
		// 2 with remainder 1, so 3 rows, and the last row shows one poster.
		int count = 0;
		if (this.items != null && this.items.size() > 0) {
			int unit = 3;
			int mod = this.items.size() % unit;
			count = this.items.size() / unit;
			if (mod != 0)
				count++;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if (this.items != null && this.items.size() > 0)
			obj = this.items.get(position);
		return obj;
	}

	@Override
	public long getItemId(int position) {
		// Any position maps to itself as its id when the list has data, and to 0 otherwise.
		long itemId = 0;
		if (this.items != null && this.items.size() > 0)
			itemId = position;
		return itemId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PosterGridHolder holder;
		// A new row looks up and sizes its views once and keeps them in the tag; a recycled row
		// reuses them as they are.
		if (convertView == null) {
			holder = new PosterGridHolder();
			convertView = this.inflater.inflate(
					R.layout.polychrome_market_polychrome_image_list_item,
					null);
			holder.posterOne = (ImageView) convertView
					.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_one_imageview);
			holder.posterOne.setLayoutParams(new RelativeLayout.LayoutParams(
					itemWidth, itemHeight));
			holder.posterTwo = (ImageView) convertView
					.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_two_imageview);
			holder.posterTwo.setLayoutParams(new RelativeLayout.LayoutParams(
					itemWidth, itemHeight));
			holder.posterThree = (ImageView) convertView
					.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_three_imageview);
			holder.posterThree.setLayoutParams(new RelativeLayout.LayoutParams(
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
			// Each frame is 6 pixels larger than its poster in both directions, around the poster.
			holder.frameOne.setLayoutParams(new LinearLayout.LayoutParams(
					itemWidth + 6, itemHeight + 6));
			holder.frameTwo = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_two_relative);
			holder.frameTwo.setLayoutParams(new LinearLayout.LayoutParams(
					itemWidth + 6, itemHeight + 6));
			holder.frameThree = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_three_relative);
			holder.frameThree
					.setLayoutParams(new LinearLayout.LayoutParams(
							itemWidth + 6, itemHeight + 6));

			// One shared LayoutParams is used for all three name labels: frame width, wrapped
			// height, centered, with an 8-pixel top margin.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					itemWidth + 6, ViewGroup.LayoutParams.WRAP_CONTENT);
			p.gravity = Gravity.CENTER_HORIZONTAL;
			p.setMargins(0, 8, 0, 0);
			holder.nameOne = (TextView) convertView
					.findViewById(R.id.polychrome_name_one);
			holder.nameOne.setLayoutParams(p);
			holder.nameTwo = (TextView) convertView
					.findViewById(R.id.polychrome_name_two);
			holder.nameTwo.setLayoutParams(p);
			holder.nameThree = (TextView) convertView
					.findViewById(R.id.polychrome_name_three);
			holder.nameThree.setLayoutParams(p);
			holder.newTipOne = (ImageView) convertView
					.findViewById(R.id.new_tip_first);
			holder.newTipTwo = (ImageView) convertView
					.findViewById(R.id.new_tip_second);
			holder.newTipThree = (ImageView) convertView
					.findViewById(R.id.new_tip_three);
			holder.hotOne = (TextView) convertView.findViewById(R.id.one_hot);
			holder.hotTwo = (TextView) convertView.findViewById(R.id.two_hot);
			holder.hotThree = (TextView) convertView
					.findViewById(R.id.three_hot);
			
			// Layouts that hold each slot's heat count. bindItem shows or hides the whole layout,
			// not just the text.
			holder.hotLayoutOne = (RelativeLayout) convertView
					.findViewById(R.id.hot_rl_one);
			holder.hotLayoutTwo = (RelativeLayout) convertView
					.findViewById(R.id.hot_rl_two);
			holder.hotLayoutThree = (RelativeLayout) convertView
					.findViewById(R.id.hot_rl_three);
			convertView.setTag(holder);
		} else {
			holder = (PosterGridHolder) convertView.getTag();
		}

		// Row r covers items 3r, 3r+1 and 3r+2. In the 7-item example, row 2 binds item 6 and
		// hides slots 7 and 8.
		this.bindItem(position * 3, holder.nameOne, holder.rankTextOne,
				holder.frameOne, holder.posterOne, holder.rankOne,
				holder.cartoonOne, holder.newTipOne,holder.hotOne,holder.hotLayoutOne);
		this.bindItem(position * 3 + 1, holder.nameTwo, holder.rankTextTwo,
				holder.frameTwo, holder.posterTwo, holder.rankTwo,
				holder.cartoonTwo, holder.newTipTwo,holder.hotTwo,holder.hotLayoutTwo);
		this.bindItem(position * 3 + 2, holder.nameThree, holder.rankTextThree,
				holder.frameThree, holder.posterThree, holder.rankThree,
				holder.cartoonThree, holder.newTipThree,holder.hotThree,holder.hotLayoutThree);

		return convertView;
	}

	private void bindItem(final int position, TextView nameView,
			TextView rankTextView, RelativeLayout frameView,
			ImageView posterView, ImageView rankView, ImageView cartoonView, ImageView newTipView,TextView hotView,RelativeLayout hotRL) {
		// An index at or past the list size hides the slot. Name and frame use INVISIBLE so the
		// remaining posters keep their positions, and the heat layout uses GONE.
		if (position < items.size()) {
			Object obj = this.items.get(position);
			if (obj instanceof CRSProfile) {
				final CRSProfile crsProfile = (CRSProfile) this.items
						.get(position);
				nameView.setText(crsProfile.getCrsName());
				nameView.setVisibility(View.VISIBLE);
				frameView.setVisibility(View.VISIBLE);
				posterView.setVisibility(View.VISIBLE);
				// The poster's view id becomes the item's index in the whole list, and that index
				// is also passed to the image loader.
				posterView.setId(position);
				if (null != crsProfile.getPosterUrl()
						&& !"".equals(crsProfile.getPosterUrl())) {
					// For a non-empty poster URL, type "2" loads the hi-fi URL and other types
					// load the poster URL. With no poster URL, the image drawable is cleared and
					// no download starts.
					if (crsProfile.getCrsType() != null
							&& crsProfile.getCrsType().equals("2")) {
						this.imageLoader.setImgBackgroundDrawable(posterView,
								crsProfile.getHiFiUrl(), position);
					} else {
						this.imageLoader.setImgBackgroundDrawable(posterView,
								crsProfile.getPosterUrl(), position);
					}

				} else {
					posterView.setImageDrawable(null);
				}

				/** 资源排名 */
				rankView.setVisibility(View.GONE);
				rankTextView.setVisibility(View.GONE);
				/** 动漫资源标签 **/
				if (crsProfile != null && crsProfile.getCrsType() != null && !"".equals(crsProfile.getCrsType()) && crsProfile.getCrsType().equals("1")) {
					cartoonView.setVisibility(View.VISIBLE);
				} else {
					cartoonView.setVisibility(View.GONE);
				}		
				// The heat layout is shown only when support is non-null, non-empty and not "0".
				// For example, a support of "0" hides the whole layout.
				if (crsProfile != null &&crsProfile.getSupport()!=null &&!"".equals(crsProfile.getSupport()) && !crsProfile.getSupport().equals("0")) {
					hotRL.setVisibility(View.VISIBLE);
					hotView.setText(crsProfile.getSupport());
				} else {
					hotRL.setVisibility(View.GONE);
				}
			} else if (obj instanceof VideoInfo) {
				final VideoInfo videoInfo = (VideoInfo) this.items
						.get(position);
				nameView.setText(videoInfo.getCrsName());
				nameView.setVisibility(View.VISIBLE);
				frameView.setVisibility(View.VISIBLE);
				posterView.setVisibility(View.VISIBLE);
				posterView.setId(position);
				if (null != videoInfo.getPosterUrl()
						&& !"".equals(videoInfo.getPosterUrl())) {
					// VideoInfo items follow the same rules as CRSProfile: the hi-fi URL for type
					// "2", the badge for type "1", and the heat count only when non-zero.
					if (videoInfo.getCrsType() != null
							&& videoInfo.getCrsType().equals("2")) {
						this.imageLoader.setImgBackgroundDrawable(posterView,
								videoInfo.getHiFiUrl(), position);
					} else {
						this.imageLoader.setImgBackgroundDrawable(posterView,
								videoInfo.getPosterUrl(), position);
					}

				} else {
					posterView.setImageDrawable(null);
				}

				/** 资源排名 */
				rankView.setVisibility(View.GONE);
				rankTextView.setVisibility(View.GONE);
				/** 动漫资源标签 **/
				if (videoInfo != null && videoInfo.getCrsType() != null && !"".equals(videoInfo.getCrsType()) && videoInfo.getCrsType().equals("1")) {
					cartoonView.setVisibility(View.VISIBLE);
				} else {
					cartoonView.setVisibility(View.GONE);
				}	
				if (videoInfo != null && videoInfo.getSupport() != null && !"".equals(videoInfo.getSupport()) && !videoInfo.getSupport().equals("0")) {
					hotRL.setVisibility(View.VISIBLE);
					hotView.setText(videoInfo.getSupport());
				} else {
					hotRL.setVisibility(View.GONE);
				}	
			}
		} else {
			nameView.setVisibility(View.INVISIBLE);
			frameView.setVisibility(View.INVISIBLE);
			rankView.setVisibility(View.GONE);
			rankTextView.setVisibility(View.GONE);
			posterView.setVisibility(View.GONE);
			cartoonView.setVisibility(View.GONE);
			hotRL.setVisibility(View.GONE);
		}
		// The handler is replaced on every bind, so a recycled slot opens the item it now shows.
		// It is set for hidden slots as well, with their out-of-range index.
		frameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDetail(position);
			}
		});
	}

	private void openDetail(final int position) {
		if (mode == 2) {
			// Mode 2 passes the whole item list and the tapped index, so the detail screen starts
			// at that item.
			IntentLauncher.openImageDetail(activity, items, position, false);
		} else if (mode == 3) {
			// Mode 3 opens one item's video detail from its content id, source type and a path
			// built by AppSettings.buildImagePath from its source URL.
			Object item = items.get(position);
			if (item instanceof CRSProfile) {
				CRSProfile crsProfile = (CRSProfile) this.items.get(position);
				IntentLauncher.openVideoDetail(activity,
						crsProfile.getContentId(), crsProfile.getSourceType(),
						AppSettings.buildImagePath(crsProfile.getSourceUrl()),
						false);
			} else if (item instanceof VideoInfo) {
				VideoInfo videoInfo = (VideoInfo) this.items.get(position);
				IntentLauncher.openVideoDetail(activity,
						videoInfo.getContentId(), videoInfo.getSourceType(),
						AppSettings.buildImagePath(videoInfo.getSourceUrl()),
						false);
			}
		}
	}

	/**
	 * Cached child views of one row: three sets of slot views plus three heat layouts. It is
	 * stored as the row's tag.
	 */
	private class PosterGridHolder {
		ImageView newTipOne;
		TextView nameOne;
		ImageView posterOne;
		ImageView cartoonOne;
		ImageView rankOne;
		TextView rankTextOne;
		TextView hotOne;
		RelativeLayout frameOne;

		ImageView newTipTwo;
		TextView nameTwo;
		ImageView posterTwo;
		ImageView cartoonTwo;
		ImageView rankTwo;
		TextView rankTextTwo;
		TextView hotTwo;
		RelativeLayout frameTwo;

		ImageView newTipThree;
		TextView nameThree;
		ImageView posterThree;
		ImageView cartoonThree;
		ImageView rankThree;
		TextView rankTextThree;
		TextView hotThree;
		RelativeLayout frameThree;
		
		RelativeLayout hotLayoutOne;
		RelativeLayout hotLayoutTwo;
		RelativeLayout hotLayoutThree;
	}

}
