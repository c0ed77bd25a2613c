/*
 * Feeds an endlessly looping gallery whose list may hold Topic or Subject objects, each shown as a
 * screen-wide cover image with a name strip along the bottom. The constructor measures the screen
 * width and derives the image and title heights from it. getView maps each position onto the list
 * with position % dataSize, and images load through DownLoadImage with default_avatar3 shown until
 * they arrive.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.bean.Subject;
import com.melvenia.control.bean.Topic;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.StringUtil2;

import java.util.List;

public class TopicGalleryAdapter extends BaseAdapter {

	private List<?> dataList; // list element type may be Topic or Subject.
	private Context context = null;
	DownLoadImage imageLoader = null;
	private DisplayMetrics displayMetrics;
	private int itemWidth = 0;
	private int itemImageHeight = 0;
	private int titleHeight = 0;
	Drawable defaultDrawable = null;
	private int dataSize = 0;

	public TopicGalleryAdapter(Activity activity, List<?> dataList,
			int dataSize) {
		super();
		// The application context is what inflating, resource lookups and the image loader use
		// from here on, so the activity is needed only during construction.
		context = activity.getApplicationContext();
		this.dataList = dataList;
		this.dataSize = dataSize;
		defaultDrawable = context.getResources().getDrawable(
				R.drawable.default_avatar3);
		imageLoader = new DownLoadImage(context, this, defaultDrawable);
		displayMetrics = new DisplayMetrics();
		// The width is measured once, here, so a later change in screen width does not resize
		// items.
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		this.itemWidth = displayMetrics.widthPixels;
		// 图片和标题高度比例为 5.5：1
		this.itemImageHeight = itemWidth * 165 / 480;
		this.titleHeight = itemWidth * 30 / 480;
	}

	@Override
	public int getCount() {
		// An effectively unbounded count lets the gallery keep scrolling, and positions wrap back
		// onto the data in getView.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw position rather than a list element.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TopicViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.polychrome_category_gallery_item, null);
			holder = new TopicViewHolder();
			holder.image = ((ImageView) convertView
					.findViewById(R.id.polychrome_item_gallery_image));
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					itemWidth, itemImageHeight);
			holder.image.setLayoutParams(params);

			holder.nameText = ((TextView) convertView
					.findViewById(R.id.topic_name));
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
					itemWidth, titleHeight);
			params1.gravity = Gravity.BOTTOM;
			holder.nameText.setLayoutParams(params1);

			convertView.setTag(holder);
		} else {
			holder = (TopicViewHolder) convertView.getTag();
		}
		// Skipping when dataSize is 0 avoids a division by zero. dataSize must not exceed the
		// list's size.
		if (dataList != null && dataSize > 0) {
			// For example, dataSize 3 and position 7 give element 1. An element that is neither a
			// Topic nor a Subject leaves the recycled view unchanged.
			Object object = dataList.get(position % dataSize);
			if (object instanceof Topic) {
				Topic topic = (Topic) object;
				String imageUrl = topic.getCoverUrl();
				holder.nameText.setText(topic.getTopicName());
				// A blank cover URL skips loading, so a recycled view keeps its previous image.
				if (!StringUtil2.isBlank(imageUrl)) {
					imageLoader.setImgBackgroundDrawable(holder.image, imageUrl,
							position);
				}
			} else if (object instanceof Subject) {
				Subject subject = (Subject) object;
				holder.nameText.setText(subject.getSubjecName());
				String imageUrl = subject.getSubjecImage();
				if (!StringUtil2.isBlank(imageUrl)) {
					imageLoader.setImgBackgroundDrawable(holder.image, imageUrl,
							position);
				}
			}
		}
		return convertView;
	}

	private class TopicViewHolder {
		ImageView image;
		TextView nameText;
	}
}
