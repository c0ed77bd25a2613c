/*
 * Feeds an endlessly scrolling gallery with MediaInfo entries, each shown as a cover image with a
 * title strip along the bottom. getCount reports Integer.MAX_VALUE, and getView maps any position
 * onto the list with position % dataSize, so the entries repeat in a loop. Each entry is drawn
 * from its topic when present, and otherwise from its subject.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.bean.MediaInfo;
import com.melvenia.control.bean.Subject;
import com.melvenia.control.bean.Topic;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.StringUtil2;

import java.util.List;

public class MediaGalleryAdapter extends BaseAdapter {

	private List<MediaInfo> mediaList;
	private Context context;
	DownLoadImage imageLoader;

	private int itemWidth;
	private int imageHeight;
	private int titleHeight;
	/**
	 * This is the loop length used in the modulo. It must be at most mediaList's size, or get will
	 * go out of bounds.
	 */
	private int dataSize;

	@Override
	public int getCount() {
		// The gallery reports an effectively unbounded count so it can keep scrolling, and getView
		// wraps positions back onto the real data.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw position, not a MediaInfo, so a caller needing the entry must apply the
		// same % dataSize mapping.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MediaViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.polychrome_category_gallery_item, null);
			holder = new MediaViewHolder();
			holder.image = ((ImageView) convertView
					.findViewById(R.id.polychrome_item_gallery_image));
			// The sizes are applied only when a view is inflated, and recycled views keep them.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					itemWidth, imageHeight);
			holder.image.setLayoutParams(params);

			holder.titleText = ((TextView) convertView
					.findViewById(R.id.topic_name));
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
					itemWidth, titleHeight);
			params1.gravity = Gravity.BOTTOM;
			holder.titleText.setLayoutParams(params1);

			convertView.setTag(holder);
		} else {
			holder = (MediaViewHolder) convertView.getTag();
		}
		// Skipping when dataSize is 0 avoids dividing by zero in the modulo. For example, dataSize
		// 4 and position 9 give entry 1.
		if (mediaList != null && dataSize > 0) {
			MediaInfo mediaInfo = mediaList.get(position % dataSize);
			// A topic takes precedence over a subject. An entry with neither, or with a blank
			// image URL, leaves the recycled view's previous title or image in place.
			if (mediaInfo.topic != null) {
				Topic topic = mediaInfo.topic;
				String imageUrl = topic.getCoverUrl();
				holder.titleText.setText(topic.getTopicName());
				if (!StringUtil2.isBlank(imageUrl)) {
					imageLoader.setImgBackgroundDrawable(holder.image, imageUrl,
							position);
				}
			} else if (mediaInfo.subject != null) {
				Subject subject = mediaInfo.subject;
				holder.titleText.setText(subject.getSubjecName());
				String imageUrl = subject.getSubjecImage();
				if (!StringUtil2.isBlank(imageUrl)) {
					imageLoader.setImgBackgroundDrawable(holder.image, imageUrl,
							position);
				}
			}
		}
		return convertView;
	}

	private class MediaViewHolder {
		ImageView image;
		TextView titleText;
	}

}
