/*
 * Shows one image cell per URL string, sized from the screen width, and leaves the actual image
 * fetching to a DownLoadImage built with this adapter and a placeholder drawable. The constructor
 * reads the display metrics once, so it needs an Activity. getView reuses inflated rows through a
 * holder tag and asks the loader to fill each row's image by position.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

public class StatusImageAdapter extends BaseAdapter {
	ArrayList<String> imageUrls = new ArrayList<String>();

	Context context;

	DownLoadImage imageLoader = null;
	private DisplayMetrics displayMetrics;
	private int itemWidth = 0;
	private int itemHeight = 0;

	public StatusImageAdapter(
			ArrayList<String> thumbUrls, Activity activity) {
		// A null list becomes an empty one, so getCount returns 0. A non-null list is kept by
		// reference, so later changes to it appear after notifyDataSetChanged.
		if (thumbUrls != null) {
			this.imageUrls = thumbUrls;
		} else {
			imageUrls = new ArrayList<String>();
		}
		context = activity.getApplicationContext();

		Drawable defaultAvatar = context.getResources().getDrawable(
				R.drawable.default_preview);
		imageLoader = new DownLoadImage(context, this, defaultAvatar);
		displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		// Integer math: a 1080 px wide screen gives 1080*23/36 = 690 px wide and 690*87/115 = 522
		// px high.
		itemWidth = displayMetrics.widthPixels * 23 / 36;
		itemHeight = itemWidth * 87 / 115;
	}

	public class StatusViewHolder {
		ImageView image;
		FrameLayout frame;
	}

	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StatusViewHolder holder = null;
		// Sizes never change after construction, so layout params are set only when a row is first
		// inflated; recycled rows keep them.
		if (convertView == null) {
			holder = new StatusViewHolder();
			convertView = View.inflate(context, R.layout.review_mood_item_layout, null);
			holder.image = (ImageView) convertView.findViewById(R.id.status_iv);
			holder.frame = (FrameLayout) convertView
					.findViewById(R.id.status_item_fl);
			// The frame fills the parent's width and adds a margin of itemWidth*3/92 to the image
			// height, e.g. 522 + 690*3/92 = 522 + 22 = 544 px.
			holder.frame.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemHeight + itemWidth * 3 / 92));
			FrameLayout.LayoutParams childParam = new FrameLayout.LayoutParams(
					itemWidth, itemHeight);
			childParam.gravity = Gravity.CENTER;
			holder.image.setLayoutParams(childParam);

			convertView.setTag(holder);
		} else {
			holder = (StatusViewHolder) convertView.getTag();
		}
		// An out-of-range position leaves the recycled image untouched instead of throwing.
		if (imageUrls != null && imageUrls.size() > position) {
			String url = imageUrls.get(position);
			imageLoader.setImgBackgroundDrawable(holder.image, url, position);
		}
		return convertView;
	}
}
