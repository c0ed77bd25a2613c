/*
 * Builds a composite view by inflating the scroll_image layout into this RelativeLayout. It then
 * keeps references to the ImageScrollView and PageControlView children and to a DownLoadImage
 * created with the default_avatar1 drawable. Both constructors run the same steps in the same
 * order, so a change to one must be repeated in the other.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.melvenia.polychrome.R;
import com.melvenia.control.download.DownLoadImage;

/**
 * 自定义滚动大图
 */
public class ScrollImage extends RelativeLayout {
	private ImageScrollView imageScrollView = null;
	private PageControlView pageControlView = null;
	DownLoadImage imageLoader = null;
	Drawable defaultAvatar = null;
	
	public ScrollImage(Context context) {
		super(context);
		// Fetched first because the DownLoadImage built at the end of the constructor takes this
		// drawable.
		defaultAvatar = context.getResources().getDrawable(R.drawable.default_avatar1);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.scroll_image, this);
		// These lookups only find the children after inflate has attached them to this view.
		imageScrollView = (ImageScrollView) findViewById(R.id.myImageScrollView);
		pageControlView = (PageControlView) findViewById(R.id.myPageControlView);
		imageLoader = new DownLoadImage(context, defaultAvatar);
	}
	
	public ScrollImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		defaultAvatar = context.getResources().getDrawable(R.drawable.default_avatar1);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.scroll_image, this);
		imageScrollView = (ImageScrollView) findViewById(R.id.myImageScrollView);
		pageControlView = (PageControlView) findViewById(R.id.myPageControlView);
		imageLoader = new DownLoadImage(context, defaultAvatar);
	}
}
