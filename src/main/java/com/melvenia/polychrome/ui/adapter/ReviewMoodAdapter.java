/*
 * Supplies preview images from a list of URL strings to a Gallery. Each item is a full-width frame
 * holding a centred image whose size is derived from the screen width in the constructor. Images
 * are loaded through a DownLoadImage built with this adapter and a default preview drawable.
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
import android.widget.Gallery;
import android.widget.ImageView;

import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

public class ReviewMoodAdapter extends BaseAdapter{
    ArrayList<String> imageUrls = new ArrayList<String>();
    DownLoadImage imageLoader = null;
    private  int imageWidth = 0;
    private  int imageHeight = 0;
    
    private DisplayMetrics metrics;
    public ReviewMoodAdapter(ArrayList<String> imageUrls,Activity ctx)
    {
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        if(imageUrls!=null)
        {
            this.imageUrls = imageUrls;
        }
        else
        {
            this.imageUrls = new ArrayList<String>();
        }
        this.context = ctx.getApplicationContext() ;
        // The default preview drawable is handed to the image loader.
        Drawable loadingDr = this.context.getResources().getDrawable(R.drawable.default_preview);
        imageLoader = new DownLoadImage(this.context,this,loadingDr);
        
        metrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is 23/36 of the screen and height is 87/115 of that, using integer division. A
        // 720-pixel screen gives 460 by 348.
        imageWidth=(metrics.widthPixels*23)/36;
        imageHeight= (imageWidth*87)/115;
        
    }
    
    Context context;
    public class ReviewMoodViewHolder
    {
        ImageView image;
        FrameLayout container;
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

    /**
     * Sizes are set only on first inflation; reused items keep them.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ReviewMoodViewHolder holder;
        if(convertView==null)
        {
            holder = new ReviewMoodViewHolder();
            convertView= View.inflate(context, R.layout.review_mood_item_layout, null);
            holder.image = (ImageView)convertView.findViewById(R.id.status_iv);
            holder.container= (FrameLayout)convertView.findViewById(R.id.status_item_fl)  ;    
            
            // The item is as wide as the Gallery and 3/92 of the image width taller than the
            // image. For a 460 by 348 image, that is 348 + 15 = 363.
            Gallery.LayoutParams lp = new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,imageHeight+(imageWidth*3)/92);
            holder.container.setLayoutParams(lp);
            android.widget.FrameLayout.LayoutParams lp1 = new android.widget.FrameLayout.LayoutParams(imageWidth,imageHeight);
            lp1.gravity=Gravity.CENTER;
            holder.image.setLayoutParams(lp1);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (ReviewMoodViewHolder)convertView.getTag();
        }
        
        // Positions past the end of the list leave a reused item's old image in place.
        if(imageUrls!=null && imageUrls.size()>position)
        {   
            String imageUrl = imageUrls.get(position);
            imageLoader.setImgBackgroundDrawable(holder.image, imageUrl,position);  
        }      
        
        return convertView;
    }

}
