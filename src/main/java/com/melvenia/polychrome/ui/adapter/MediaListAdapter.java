/*
 * Shows a list of sections, one row each, where a row holds a title, a more button and up to three
 * poster slots taken from that section's nested media list. A first section whose flag is "0"
 * becomes a recommend gallery row instead, and that row is hidden. setResources stores the list
 * and refreshes the view. getItemViewType picks the row kind, getView inflates or reuses the row
 * and calls bindMediaItem once per slot, and bindMediaItem fills a slot from a CRSProfile or a
 * Star and sets its tap handler. Profile taps open the image detail, star taps open
 * DongManStarActivity, and the more button reports the section position to the superclass
 * listener.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MediaInfo;
import com.melvenia.control.bean.Resource;
import com.melvenia.control.bean.Star;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.huawei.BaseStaticstics;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.DongManStarActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.common.widget.FillGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 【栏目 与 海报】列表 Adapter
 * 
 */
public class MediaListAdapter extends ResourceAdapter {

	/**
	 * Sections shown by the list, one row per element. It is set only through setResources and is
	 * null until then, which makes getCount return 0.
	 */
	private ArrayList<Resource> resources;
	private LayoutInflater inflater;
	private Context context;
	private Activity activity;
	/**
	 * One image downloader shared by every row and slot. It is built with this adapter and
	 * defaultAvatar.
	 */
	DownLoadImage imageLoader = null;
	/**
	 * Gallery found in the most recently built recommend row. selectPosition depends on getView
	 * having built that row at least once, because this field is null until then.
	 */
	FillGallery recommendGallery;// 主推
	RadioGroup recommendRadioGroup;
	Drawable defaultAvatar = null;
	private int itemWidth = 0;
	private int itemHeight = 0;
	private int spareCounter = 0;
	private Boolean flag = true;
	/**
	 * View type ids returned by getItemViewType. They must stay between 0 and getViewTypeCount() -
	 * 1, which is why the two kinds use 0 and 1.
	 */
	private int recommendViewType = 0;
	private int itemViewType = 1;
	MediaGalleryAdapter mediaGalleryAdapter = null;
	Thread loaderThread = null;
	Handler handler;
	private DisplayMetrics metrics;

	public MediaListAdapter(Activity activity,Handler handler) {
		super();
		this.activity = activity;
		this.handler =handler;
		this.context = activity.getApplicationContext();
		this.inflater = LayoutInflater.from(this.context);
		this.defaultAvatar = context.getResources().getDrawable(
				R.drawable.default_avatar2);
		imageLoader = new DownLoadImage(context,
				MediaListAdapter.this, defaultAvatar, true);
		
		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Integer arithmetic sizes a poster to 4/14 of the screen width with a 3:4 width-to-height
		// ratio. For example, a 1080-pixel width gives 4320 / 14 = 308 wide and 1232 / 3 = 410
		// tall.
		itemWidth = metrics.widthPixels * 4/ 14;
		itemHeight = itemWidth * 4/ 3;

	}

	@Override
	public void selectPosition(int position) {
		// Works only after a recommend row has been built, because recommendGallery is assigned in
		// getView.
		this.recommendGallery.setSelection(position, true);
	}

	@Override
	public void setResources(ArrayList<Resource> resources) {
		this.resources = resources;

		// Stores the caller's list without copying it, then asks the attached view to rebind every
		// visible row.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns one row per section; a null list or an empty list gives 0.
		int count = 0;
		if (this.resources != null && this.resources.size() > 0) {
			count = this.resources.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if (this.resources != null && this.resources.size() > 0)
			obj = this.resources.get(position);
		return obj;
	}

	@Override
	public long getItemId(int position) {
		long itemId = 0;
		if (this.resources != null && this.resources.size() > 0)
			itemId = position;
		return itemId;
	}

	@Override
	public int getViewTypeCount() {
		// Two row kinds: the recommend gallery row and the three-poster section row.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// -1 is returned only when there is no data. With no data getCount is 0, so no row asks
		// for a type.
		int itemViewType = -1;
		if (this.resources != null && this.resources.size() > 0) {
			// Only row 0 can be the recommend row, and only when its flag equals the string "0".
			// For example, a first section with flag "1" is drawn as an ordinary poster row.
			if (position == 0 && "0".equals(resources.get(position).flag)) {
				itemViewType = this.recommendViewType;
			} else {
				itemViewType = this.itemViewType;
			}
		}
		return itemViewType;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MediaListHolder holder = null;
		int viewType = getItemViewType(position);
		if (viewType == this.recommendViewType) {
			// The recommend row is inflated fresh on every call instead of reusing convertView.
			// The row and its gallery and radio group are then set to GONE, so the row takes no
			// space.
			convertView = this.inflater.inflate(R.layout.fill_gallery_layout,
					null);
			convertView.setVisibility(View.GONE);// 主推隐藏
			recommendGallery = (FillGallery) convertView
					.findViewById(R.id.gallery_recommend_fillgallery);
			recommendGallery.setVisibility(View.GONE);// 主推隐藏
			recommendRadioGroup = (RadioGroup) convertView
					.findViewById(R.id.recommend_radiogroup);
			recommendRadioGroup.setVisibility(View.GONE);// 主推隐藏
		} else if (viewType == this.itemViewType) {
			// Holder pattern: a new row looks up its child views once and stores them in the tag,
			// and a recycled row reads them back from the tag.
			if (convertView == null) {
				holder = new MediaListHolder();
				convertView = this.inflater.inflate(
						R.layout.caiyinlibrary_image_item, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.caiyinlibrary_image_item_name);
				holder.moreButton = (ImageView) convertView
						.findViewById(R.id.caiyinlibrary_image_item_more);
				holder.posterOne = (ImageView) convertView
						.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_one_imageview);
				// Each poster gets the computed size, and each surrounding frame is 6 pixels
				// larger both ways. On a 1080-pixel-wide screen that gives 308x410 posters inside
				// 314x416 frames.
				holder.posterOne.setLayoutParams(new RelativeLayout.LayoutParams(
						itemWidth, itemHeight));
				holder.posterTwo = (ImageView) convertView
						.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_two_imageview);
				holder.posterTwo.setLayoutParams(new RelativeLayout.LayoutParams(
						itemWidth, itemHeight));
				holder.posterThree = (ImageView) convertView
						.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_three_imageview);
				holder.posterThree
						.setLayoutParams(new RelativeLayout.LayoutParams(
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
				holder.frameThree
						.setLayoutParams(new LinearLayout.LayoutParams(
								itemWidth + 6, itemHeight + 6));

				// One LayoutParams object is shared by all three name labels. Each label is as
				// wide as a frame, wraps its height, is centered, and has an 8-pixel top margin.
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
				holder.hotOne = (TextView) convertView
						.findViewById(R.id.one_hot);
				holder.hotTwo = (TextView) convertView
						.findViewById(R.id.two_hot);
				holder.hotThree = (TextView) convertView
						.findViewById(R.id.three_hot);
				convertView.setTag(holder);
			} else {
				holder = (MediaListHolder) convertView.getTag();
			}
		}

		// Recommend rows skip the binding below, because their holder stays null.
		final Resource resource = resources.get(position);
		if (resource != null && viewType != this.recommendViewType) {
			holder.title.setText(resource.flagName);
			// Both the wrapper and the list inside it must be present. Otherwise all three frames
			// and names turn INVISIBLE, so the row keeps its height with nothing shown.
			if (resource.mediaList != null && resource.mediaList.mediaList != null) {
				// The listener is set again on every bind, so a recycled row reports the position
				// it now shows and not the one it was first built for.
				holder.moreButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onPosition(position);
						}

					}
				});

				// The slots take items 0, 1 and 2 of the section's media list. Any items after the
				// third do not appear in this row.
				bindMediaItem(resource.mediaList.mediaList, 0, holder.nameOne,
						holder.rankTextOne, holder.frameOne, holder.posterOne,
						holder.rankOne, holder.cartoonOne, holder.newTipOne,holder.hotOne);
				bindMediaItem(resource.mediaList.mediaList, 1, holder.nameTwo,
						holder.rankTextTwo, holder.frameTwo, holder.posterTwo,
						holder.rankTwo, holder.cartoonTwo, holder.newTipTwo,holder.hotTwo);
				bindMediaItem(resource.mediaList.mediaList, 2,
						holder.nameThree, holder.rankTextThree,
						holder.frameThree, holder.posterThree, holder.rankThree,
						holder.cartoonThree, holder.newTipThree,holder.hotThree);

			} else {
				// 没有mediaList
				holder.frameOne.setVisibility(View.INVISIBLE);
				holder.frameTwo.setVisibility(View.INVISIBLE);
				holder.frameThree.setVisibility(View.INVISIBLE);
				holder.nameOne.setVisibility(View.INVISIBLE);
				holder.nameTwo.setVisibility(View.INVISIBLE);
				holder.nameThree.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	private void bindMediaItem(final List<MediaInfo> mediaList,
			final int position, TextView name, TextView rankText,
			RelativeLayout frame, ImageView poster, ImageView rank,
			ImageView cartoon, ImageView newTip,TextView hot) {
		// A slot past the end of the list is hidden; for example, slot 2 of a two-item list. Frame
		// and name use INVISIBLE, so they keep their space and the other posters stay in place.
		if (position < mediaList.size()) {
			MediaInfo mediaInfo = mediaList.get(position);
			if (mediaInfo.crsProfile != null) {
				final CRSProfile crsProfile = mediaInfo.crsProfile;
				name.setText(crsProfile.getCrsName());
				name.setVisibility(View.VISIBLE);
				hot.setText(crsProfile.getSupport());
				frame.setVisibility(View.VISIBLE);
				poster.setVisibility(View.VISIBLE);
				// The poster's view id is set to its slot index (0 to 2), and the same index is
				// passed to the image loader.
				poster.setId(position);
				if (null != crsProfile.getPosterUrl()
						&& !"".equals(crsProfile.getPosterUrl())) {
					// A download starts only when the poster URL is non-empty. Type "2" then loads
					// the hi-fi URL, and every other type loads the poster URL.
					if (crsProfile.getCrsType() != null
							&& crsProfile.getCrsType().equals("2")) {
						this.imageLoader.setImgBackgroundDrawable(poster,
								crsProfile.getHiFiUrl(), position);
					} else {
						this.imageLoader.setImgBackgroundDrawable(poster,
								crsProfile.getPosterUrl(), position);
					}

				}

				/** 资源排名 */
				rank.setVisibility(View.GONE);
				rankText.setVisibility(View.GONE);
				/** 动漫资源标签 **/
				if (crsProfile != null && crsProfile.getCrsType() != null
						&& !"".equals(crsProfile.getCrsType())
						&& crsProfile.getCrsType().equals("1")) {
					cartoon.setVisibility(View.VISIBLE);
				} else {
					cartoon.setVisibility(View.GONE);
				}

				// Tapping a profile slot opens the image detail for this section's whole media
				// list, starting at this slot.
				frame.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						openImageDetail(mediaList, position);

					}
				});
			} else if (mediaInfo.star != null) {
				final Star star = mediaInfo.star;
				name.setText(star.starName);
				cartoon.setVisibility(View.GONE);// 第一次隐藏掉，避免再次显示
				name.setVisibility(View.VISIBLE);
				// For a star slot, the hot label shows the vote count instead of a support value.
				hot.setText(star.voteCount);
				frame.setVisibility(View.VISIBLE);
				poster.setVisibility(View.VISIBLE);
				poster.setId(position);
				if (star.starUrl != null && !"".equals(star.starUrl)) {
					this.imageLoader.setImgBackgroundDrawable(poster,
							star.starUrl, position);
				}

				frame.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Before the star page opens, each of the three slots sends its own
						// location code to the statistics call.
						if(position==0){
							BaseStaticstics.getInstance().resLocationAccessClickEvent(activity, 15, "0", "65");
						}else if(position==1){
							BaseStaticstics.getInstance().resLocationAccessClickEvent(activity, 15, "0", "66");
						}else if(position==2){
							BaseStaticstics.getInstance().resLocationAccessClickEvent(activity, 15, "0", "67");
						}
						Intent intent = new Intent(activity,
								DongManStarActivity.class);
						// The Star object itself is put into the Intent as the "star" extra, so
						// Star must be a type that putExtra accepts.
						intent.putExtra("star", star);
						activity.startActivity(intent);

					}
				});

			} else {
				// A media entry that has neither a profile nor a star is hidden the same way as a
				// slot past the end of the list.
				name.setVisibility(View.INVISIBLE);
				frame.setVisibility(View.INVISIBLE);
				rank.setVisibility(View.GONE);
				rankText.setVisibility(View.GONE);
				poster.setVisibility(View.GONE);
				cartoon.setVisibility(View.GONE);
			}
		} else {
			name.setVisibility(View.INVISIBLE);
			frame.setVisibility(View.INVISIBLE);
			rank.setVisibility(View.GONE);
			rankText.setVisibility(View.GONE);
			poster.setVisibility(View.GONE);
			cartoon.setVisibility(View.GONE);
		}

	}

	private void openImageDetail(List<MediaInfo> mediaList, int position) {
		// Builds a list parallel to the media list, with one entry per MediaInfo in the same
		// order. That way, position picks out the tapped item in the detail screen.
		ArrayList<CRSProfile> crsProfiles = new ArrayList<CRSProfile>();
		for (MediaInfo mediaInfo : mediaList) {
			crsProfiles.add(mediaInfo.crsProfile);
		}
		IntentLauncher.openImageDetail(activity, crsProfiles, position, false);
	}

	/**
	 * Cached child views of one section row: three sets of slot views, plus the section title and
	 * the more button. It is stored as the row's tag.
	 */
	private class MediaListHolder {
		ImageView newTipOne;
		TextView nameOne;
		ImageView posterOne;
		ImageView cartoonOne;
		ImageView rankOne;
		TextView rankTextOne;
		RelativeLayout frameOne;
		TextView hotOne;
		ImageView newTipTwo;
		TextView nameTwo;
		ImageView posterTwo;
		ImageView cartoonTwo;
		ImageView rankTwo;
		TextView rankTextTwo;
		RelativeLayout frameTwo;
		TextView hotTwo;
		ImageView newTipThree;
		TextView nameThree;
		ImageView posterThree;
		ImageView cartoonThree;
		ImageView rankThree;
		TextView rankTextThree;
		RelativeLayout frameThree;
		TextView hotThree;
		TextView title;
		ImageView moreButton;
	}

}
