/*
 * Shows topics as full-width gallery items, each an image half as tall as the screen is wide, with
 * the topic name in a bar along the bottom. The number of items comes from the count given to the
 * constructor, not from the list. The list must therefore hold at least that many entries, and
 * each must be a Topic, since getView casts them. Images load through DownLoadImage with the
 * default avatar as fallback.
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

import com.melvenia.control.bean.Topic;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.StringUtil2;

import java.util.List;

/**
 * 画廊主题适配器
 */
public class TopicGalleryAdapter2 extends BaseAdapter {

	private Context context = null;
	
	private List<?> topics;
	
	DownLoadImage imageDownloader = null;
	private DisplayMetrics displayMetrics;
	private int screenWidth = 0;	// 屏幕宽度
	private int imageHeight = 0;	// ImageView的高度
	private int textHeight = 0;	// 文字的高度
	
	Drawable defaultDrawable = null;
	private int itemCount = 0;

	public TopicGalleryAdapter2(Activity activity, List<?> topics, int count) {
		// Only the application context is kept; the activity is used just to read the display
		// size.
		this.context = activity.getApplicationContext();
		this.topics = topics;
		this.itemCount = count;
		
		defaultDrawable = context.getResources().getDrawable(R.drawable.default_avatar3);
		
		imageDownloader = new DownLoadImage(context,this, defaultDrawable);
		displayMetrics = new DisplayMetrics();  
	    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); 
	    screenWidth = displayMetrics.widthPixels ;
	    
	    // Sizes scale with the screen width; for 1080 pixels the image is 1080/2 = 540 high and
	    // the text bar is 1080*30/480 = 67 high after integer division.
	    imageHeight = screenWidth/2;
	    textHeight = screenWidth* 30/480;
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the topic.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		GalleryViewHolder holder = null;
		if (convertView != null) {
			view = convertView;
			holder = (GalleryViewHolder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.polychrome_category_gallery_item, null);
			holder = new GalleryViewHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.polychrome_item_gallery_image);
			holder.imageView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth,imageHeight));
			holder.nameView = (TextView) view.findViewById(R.id.topic_name);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth,textHeight);
			layoutParams.gravity = Gravity.BOTTOM;
			holder.nameView.setLayoutParams(layoutParams);
			view.setTag(holder);
		}
		
		// Binding is skipped when the list is null or the count is zero. The banner URL wins over
		// the cover URL, and when both are blank no image is requested.
		if(topics!=null && itemCount > 0) {
			Topic topic = (Topic) topics.get(position);
			String coverUrl = topic.getCoverUrl();
			holder.nameView.setText(topic.getTopicName());
			if (StringUtil2.isNotBlank(topic.bannerUrl)) {
				imageDownloader.setImgBackgroundDrawable(holder.imageView, topic.bannerUrl, position);
			} else if (!StringUtil2.isBlank(coverUrl)) {
				imageDownloader.setImgBackgroundDrawable(holder.imageView, coverUrl, position);
			}
		}

		return view;

	}
	
	private class GalleryViewHolder {
		ImageView imageView;
		TextView nameView;
	}
}
