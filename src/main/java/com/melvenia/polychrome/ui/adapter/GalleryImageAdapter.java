/*
 * Supplies image cards for a gallery that keeps scrolling: it reports Integer.MAX_VALUE items and
 * maps each position back onto the content list by modulo. Card and caption sizes are derived once
 * in the constructor from the screen width. Images come through a DownLoadImage loader built with
 * this adapter and a default avatar drawable.
 */
package com.melvenia.polychrome.ui.adapter;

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

import com.melvenia.control.bean.RecmndContent;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.StringUtil2;

import java.util.List;

public class GalleryImageAdapter extends BaseAdapter{
	private List<RecmndContent> contents;
    private Context context = null;
    DownLoadImage imageLoader = null;
    private int itemWidth = 0;
    private int itemHeight = 0;
    private int textHeight = 0;
    private DisplayMetrics metrics;
	Drawable defaultAvatar = null;
	/**
	 * Content count captured at construction; it stays 0 when contents is null, and getView wraps
	 * positions by it.
	 */
	private int dataSize = 0;
	public GalleryImageAdapter(Context context, List<RecmndContent> contents){
		this.context = context;
        this.contents = contents;
		if(contents != null)
		{
			dataSize = contents.size();
		}
		defaultAvatar = this.context.getResources().getDrawable(R.drawable.default_avatar3);
		imageLoader = new DownLoadImage(this.context, this,defaultAvatar);
		metrics = new DisplayMetrics();
		metrics = context.getApplicationContext().getResources().getDisplayMetrics();
		// For a 1080-pixel-wide screen this gives width 720, height 720*5/8 = 450 and caption
		// height 720*13/120 = 78, all with integer division.
		itemWidth = metrics.widthPixels * 2/3;
		itemHeight = itemWidth * 5/8;
		textHeight = itemWidth * 13/120;
	}
	
	@Override
	public int getCount() {
		// An effectively unbounded count lets the gallery scroll past the last item; getView wraps
		// such positions back into the list.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw position, not the content object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder = null;
        if(convertView == null)
        {
            convertView = View.inflate(context, R.layout.plug_gallery_item, null);
            holder = new GalleryViewHolder();
            holder.image = (ImageView)convertView.findViewById(R.id.polychrome_item_gallery_image);
            holder.image.setLayoutParams(new FrameLayout.LayoutParams(itemWidth,itemHeight));
            holder.title = (TextView) convertView.findViewById(R.id.topic_name);
            // The caption spans the card width and sits at the bottom of the FrameLayout, over the
            // lower strip of the image.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth,textHeight);
            layoutParams.gravity = Gravity.BOTTOM;
			holder.title.setLayoutParams(layoutParams);

            convertView.setTag(holder);
        }else
        {
            holder = (GalleryViewHolder)convertView.getTag();
        }
		// With no data the view is returned without being bound.
		if(this.contents != null && dataSize > 0)
		{
			// Wraps the position: with 3 items, position 7 shows item 1.
			int index = position % dataSize;
			RecmndContent content = this.contents.get(index);
			if(content != null)
			{
                String imageUrl = content.recmndContentUrl;
                holder.title.setText(content.recmndContentName);
                //显示图片背景
                if(!StringUtil2.isBlank(imageUrl)){
                    // The absolute position, not the wrapped index, is passed to the loader.
                    imageLoader.setImgBackgroundDrawable(holder.image, imageUrl,position);
                }
			}
		}
		return convertView;
	}

    private class GalleryViewHolder {
        ImageView image;
        TextView  title;
    }
}
