/*
 * Lays out posters three to a row, each cell a framed image with a name, popularity text and an
 * optional corner badge. The constructor derives one cell size from the display width. When a row
 * is first inflated, getView applies that size to the cell views, then binds cells at flat indices
 * position * 3 + k through bindPoster, which accepts CRSProfile or VideoInfo items. Tapping a
 * frame goes through openDetail, whose behaviour depends on mode: 2 opens an image detail over the
 * whole list, 3 opens a video detail for the one item, and any other value does nothing.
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

public class PosterGridAdapter2 extends SelectableAdapter {

	private Activity activity;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList posters;
	/**
	 * Chosen by the constructor; only 2 and 3 lead anywhere in openDetail.
	 */
	private int mode = 2;
	DownLoadImage imageLoader = null;
	private int cellWidth = 0;
	private int cellHeight = 0;

	public PosterGridAdapter2(Activity activity, int mode) {
		this.activity = activity;
		this.context = activity.getApplicationContext();
		inflater = LayoutInflater.from(context);
		this.mode = mode;
		Drawable defaultImage = context.getResources().getDrawable(
				R.drawable.default_avatar2);
		imageLoader = new DownLoadImage(context, this, defaultImage, true);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each image takes 4/14 of the screen width, with a height of four thirds of that. On a
		// 1080 px wide display, 4 * 1080 / 14 = 308 and 308 * 4 / 3 = 410 in integer arithmetic,
		// with multiplication happening before division.
		cellWidth = 4 * dm.widthPixels / 14;
		cellHeight = cellWidth * 4/3 ;
	}

	public void setItems(ArrayList posters) {
		this.posters = posters;
		notifyDataSetChanged();
	}

	/**
	 * Rows are rounded up: 10 posters give 10 / 3 = 3 rows plus one for the remainder, 4 in all;
	 * null or empty gives 0.
	 */
	public int getCount() {
		int c;
		if (posters != null && posters.size() > 0) {
			int mod = posters.size() % 3;
			c = posters.size() / 3;
			if (mod != 0)
				c++;
		} else {
			c = 0;
		}
		return c;
	}

	/**
	 * Indexes the list with the position as given, and returns null when there are no posters.
	 */
	public Object getItem(int position) {
		return (posters != null && posters.size() > 0) ? posters.get(position)
				: null;
	}

	public long getItemId(int position) {
		return (posters != null && posters.size() > 0) ? position : 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PosterViewHolder holder;

		// Sizes are fixed for the adapter's lifetime, so they are applied only when a row is
		// inflated, and recycled rows keep them.
		if (convertView == null) {
			holder = new PosterViewHolder();
			convertView = inflater.inflate(
					R.layout.polychrome_market_polychrome_haibao_list_item, null);

			holder.posterImage1 = (ImageView) convertView
					.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_one_imageview);
			// Each poster image is forced to exactly cellWidth by cellHeight.
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
					cellWidth, cellHeight);
			holder.posterImage1.setLayoutParams(params1);

			holder.posterImage2 = (ImageView) convertView
					.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_two_imageview);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
					cellWidth, cellHeight);
			holder.posterImage2.setLayoutParams(params2);

			holder.posterImage3 = (ImageView) convertView
					.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_three_imageview);
			RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
					cellWidth, cellHeight);
			holder.posterImage3.setLayoutParams(params3);

			holder.rankImage1 = (ImageView) convertView
					.findViewById(R.id.polychrome_market_xuhao_one);
			holder.rankImage2 = (ImageView) convertView
					.findViewById(R.id.polychrome_market_xuhao_two);
			holder.rankImage3 = (ImageView) convertView
					.findViewById(R.id.polychrome_market_xuhao_three);

			holder.rankText1 = (TextView) convertView
					.findViewById(R.id.polychrome_market_xuhao_one_textview);
			holder.rankText2 = (TextView) convertView
					.findViewById(R.id.polychrome_market_xuhao_two_textview);
			holder.rankText3 = (TextView) convertView
					.findViewById(R.id.polychrome_market_xuhao_three_textview);

			holder.cartoonImage1 = (ImageView) convertView
					.findViewById(R.id.polychrome_market_cartoon_one);
			holder.cartoonImage2 = (ImageView) convertView
					.findViewById(R.id.polychrome_market_cartoon_two);
			holder.cartoonImage3 = (ImageView) convertView
					.findViewById(R.id.polychrome_market_cartoon_three);

			holder.posterFrame1 = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_one_relative);
			// Frames are 6 px wider and taller than the image they hold, and use LinearLayout
			// params, unlike the images inside them.
			holder.posterFrame1.setLayoutParams(new LinearLayout.LayoutParams(cellWidth+6, cellHeight+6));
			holder.posterFrame2 = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_two_relative);
			holder.posterFrame2.setLayoutParams(new LinearLayout.LayoutParams(cellWidth+6, cellHeight+6));
			holder.posterFrame3 = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_three_relative);
			holder.posterFrame3.setLayoutParams(new LinearLayout.LayoutParams(cellWidth+6, cellHeight+6));

			// One params object is shared by all three name views, giving each the frame's width,
			// horizontal centring and an 8 px top margin; editing it later would change all three
			// at once.
			LinearLayout.LayoutParams textViewLay = new LinearLayout.LayoutParams(
					cellWidth + 6, LinearLayout.LayoutParams.WRAP_CONTENT);
			textViewLay.gravity = Gravity.CENTER_HORIZONTAL;
			textViewLay.setMargins(0, 8, 0, 0);
			holder.nameText1 = (TextView) convertView
					.findViewById(R.id.polychrome_name_one);
			holder.nameText1.setLayoutParams(textViewLay);
			holder.nameText2 = (TextView) convertView
					.findViewById(R.id.polychrome_name_two);
			holder.nameText2.setLayoutParams(textViewLay);
			holder.nameText3 = (TextView) convertView
					.findViewById(R.id.polychrome_name_three);
			holder.nameText3.setLayoutParams(textViewLay);

			holder.newTip1 = (ImageView) convertView
					.findViewById(R.id.new_tip_first);
			holder.newTip2 = (ImageView) convertView
					.findViewById(R.id.new_tip_second);
			holder.newTip3 = (ImageView) convertView
					.findViewById(R.id.new_tip_three);
			
			holder.hotText1 = (TextView) convertView.findViewById(R.id.one_hot);
			holder.hotText2 = (TextView) convertView.findViewById(R.id.two_hot);
			holder.hotText3 = (TextView) convertView.findViewById(R.id.three_hot);

			convertView.setTag(holder);

		} else {
			holder = (PosterViewHolder) convertView.getTag();
		}

		// Setting content to UI
		bindPoster(position * 3, holder.nameText1, holder.rankText1,
				holder.posterFrame1, holder.posterImage1, holder.rankImage1,
				holder.cartoonImage1,holder.newTip1,holder.hotText1);

		// The second and third cells use the next two flat indices, so row 4 binds indices 12, 13
		// and 14.
		bindPoster((position * 3) + 1, holder.nameText2, holder.rankText2,
				holder.posterFrame2, holder.posterImage2, holder.rankImage2,
				holder.cartoonImage2,holder.newTip2,holder.hotText2);

		bindPoster((position * 3) + 2, holder.nameText3, holder.rankText3,
				holder.posterFrame3, holder.posterImage3, holder.rankImage3,
				holder.cartoonImage3,holder.newTip3,holder.hotText3);

		return convertView;
	}

	/**
	 * 
	 * @param position
	 *            数据list位置
	 * @param rankText
	 *            普通序数控件
	 * @param posterFrame
	 *            海报框
	 * @param posterImage
	 *            海报
	 * @param rankImage
	 *            特殊序号控件
	 * @param cartoonImage
	 *             角标
	 */
	private void bindPoster(final int position, TextView nameText,
			TextView rankText, RelativeLayout posterFrame,
			ImageView posterImage, ImageView rankImage,ImageView cartoonImage ,ImageView tip,TextView hotText ) {
		// posters is non-null here because getCount returns rows only for a non-empty list.
		if (position < posters.size()) {
			Object item = posters.get(position);
			if (item instanceof CRSProfile) {
				CRSProfile profile = (CRSProfile) item;
				nameText.setText(profile.getCrsName());
				nameText.setVisibility(View.VISIBLE);
				posterFrame.setVisibility(View.VISIBLE);
				posterImage.setVisibility(View.VISIBLE);
				// The image's view id is overwritten with its flat index, the same value handed to
				// the image loader.
				posterImage.setId(position);
				// A missing or empty poster URL clears the image. With a poster URL present,
				// crsType "2" loads the HiFi URL instead, and any other type loads the poster URL
				// itself.
				if (profile.getPosterUrl()!=null && !profile.getPosterUrl().equals("")) {
					if(profile.getCrsType()!=null&&profile.getCrsType().equals("2")){
						imageLoader.setImgBackgroundDrawable(posterImage,
								profile.getHiFiUrl(), position);
					}else{
						imageLoader.setImgBackgroundDrawable(posterImage,
								profile.getPosterUrl(), position);
					}
				}else{
					posterImage.setImageDrawable(null);
				}
				// Rank views are hidden for every filled cell, and nothing in this adapter shows
				// them.
				rankImage.setVisibility(View.GONE);
				rankText.setVisibility(View.GONE);
				// The corner badge appears only for crsType "1"; a null or empty type hides it.
				if(profile!=null&&profile.getCrsType()!=null&&!profile.getCrsType().equals("")&&profile.getCrsType().equals("1")){
					cartoonImage.setVisibility(View.VISIBLE);
				}else{
					cartoonImage.setVisibility(View.GONE);
				}
				hotText.setText(profile.getSupport());
			} else if (item instanceof VideoInfo) {
				// VideoInfo goes through the same steps with its own getters, so both item types
				// render the same way.
				VideoInfo video = (VideoInfo) item;
				nameText.setText(video.getCrsName());
				nameText.setVisibility(View.VISIBLE);
				posterFrame.setVisibility(View.VISIBLE);
				posterImage.setVisibility(View.VISIBLE);
				posterImage.setId(position);
				if (video.getPosterUrl()!=null && !video.getPosterUrl().equals("")) {
					if(video.getCrsType()!=null&&video.getCrsType().equals("2")){
						imageLoader.setImgBackgroundDrawable(posterImage,
								video.getHiFiUrl(), position);
					}else{
						imageLoader.setImgBackgroundDrawable(posterImage,
								video.getPosterUrl(), position);
					}
				}else{
					posterImage.setImageDrawable(null);
				}
				rankImage.setVisibility(View.GONE);
				rankText.setVisibility(View.GONE);
				if(video.getCrsType()!=null&&!video.equals("")&&video.getCrsType().equals("1")){
					cartoonImage.setVisibility(View.VISIBLE);
				}else{
					cartoonImage.setVisibility(View.GONE);
				}
				hotText.setText(video.getSupport());
			}
		} else {
			// Past the list end, the frame and name become INVISIBLE to hold the column's space,
			// while the image, rank and badge views are removed with GONE.
			nameText.setVisibility(View.INVISIBLE);
			posterFrame.setVisibility(View.INVISIBLE);
			rankImage.setVisibility(View.GONE);
			rankText.setVisibility(View.GONE);
			posterImage.setVisibility(View.GONE);
			cartoonImage.setVisibility(View.GONE);
		}

		// The listener is replaced on each bind, so the captured index follows the row's current
		// data.
		posterFrame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				openDetail(position);
			}
		});
	}

	private void openDetail(int position) {
		// Mode 2 passes the whole list with the tapped index.
		if (mode == 2) {
			IntentLauncher.openImageDetail(activity, posters, position, false);
		} else if (mode == 3) {
			// Mode 3 takes the content id, source type and source URL (run through
			// AppSettings.buildImagePath) from whichever of the two item types is stored; other
			// types open nothing.
			Object item = posters.get(position);
			if (item instanceof CRSProfile) {
				CRSProfile profile = (CRSProfile) posters.get(position);
				IntentLauncher.openVideoDetail(activity, profile.getContentId(),
						profile.getSourceType(),
						AppSettings.buildImagePath(profile.getSourceUrl()), false);
			} else if (item instanceof VideoInfo) {
				VideoInfo videoInfo = (VideoInfo) posters.get(position);
				IntentLauncher.openVideoDetail(activity, videoInfo.getContentId(),
						videoInfo.getSourceType(),
						AppSettings.buildImagePath(videoInfo.getSourceUrl()), false);
			}
		}
	}

	/**
	 * Caches the per-cell views of one row, three of each kind, so findViewById runs only at
	 * inflation.
	 */
	private class PosterViewHolder {
		ImageView posterImage1;
		ImageView posterImage2;
		ImageView posterImage3;

		ImageView rankImage1;
		ImageView rankImage2;
		ImageView rankImage3;
		TextView rankText1;
		TextView rankText2;
		TextView rankText3;
		
		TextView hotText1;
		TextView hotText2;
		TextView hotText3;
		ImageView cartoonImage1;
		ImageView cartoonImage2;
		ImageView cartoonImage3;

		RelativeLayout posterFrame1;
		RelativeLayout posterFrame2;
		RelativeLayout posterFrame3;

		TextView nameText1;
		TextView nameText2;
		TextView nameText3;
		
		ImageView newTip1;
		ImageView newTip2;
		ImageView newTip3;
	}
}
