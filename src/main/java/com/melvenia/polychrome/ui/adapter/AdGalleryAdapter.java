/*
 * Feeds a gallery with an endless strip of ad banners. getCount reports Integer.MAX_VALUE and
 * getView maps each position back into the ad list with a modulo, so scrolling wraps around the
 * ads. The constructor reads the activity's display width once and derives the banner sizes from
 * it, and every inflated row reuses those sizes. Each row caches its views in a holder stored as
 * the view's tag, and banner images go to a DownLoadImage built with this adapter and a default
 * drawable.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.bean.ad.AdInfo;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

public class AdGalleryAdapter extends BaseAdapter {

    private Context context = null;
    private ArrayList<AdInfo> ads = new ArrayList<AdInfo>();
    DownLoadImage imageDownloader = null;
    
    private int screenWidth = 0;
    private int itemHeight = 0;
    private int titleHeight = 0;
    private DisplayMetrics displayMetrics;

    Drawable defaultDrawable = null;
    public AdGalleryAdapter(Context context, ArrayList<AdInfo> ads,
            Activity activity) {
        // Only the application context is stored, so the adapter keeps no field pointing at the
        // activity; the activity is used only below to read the display metrics.
        this.context = context.getApplicationContext();
        this.ads = ads;
        defaultDrawable = this.context.getResources().getDrawable(
                R.drawable.default_avatar3);
        imageDownloader = new DownLoadImage(this.context, this,
                defaultDrawable);
        
        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        // Banners are one sixth of the screen width tall, so a 1080 px wide screen gives 180 px.
        itemHeight = screenWidth / 6;
        // Title height is 30/480 of the width: 1080 * 30 / 480 = 67 after integer division.
        titleHeight = screenWidth * 30 / 480;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryViewHolder galleryViewHolder = null;

        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.polychrome_category_gallery_item, null);
            galleryViewHolder = new GalleryViewHolder();

            galleryViewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.polychrome_item_gallery_image);
            galleryViewHolder.imageView.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, itemHeight));
            
            galleryViewHolder.titleView = (TextView) convertView.findViewById(R.id.topic_name);
            // The title view is hidden on every inflated row, so ad rows show only the image.
            galleryViewHolder.titleView.setVisibility(View.GONE);
            
            convertView.setTag(galleryViewHolder);
        } else {
            galleryViewHolder = (GalleryViewHolder) convertView.getTag();
        }

        // ---------------------------------set
        // view------------------------------
        if (null != ads &&  0 < ads.size()) {
            // With 3 ads, position 7 gives 7 % 3 = 1, the second ad. The null and size check above
            // keeps the modulo from dividing by zero.
            AdInfo ad = ads.get(position % ads.size());
            // Only ads with a non-empty AD_MATERIAL are passed on, together with the row position,
            // as the image source.
            if(!TextUtils.isEmpty(ad.AD_MATERIAL))
                imageDownloader.setImgBackgroundDrawable(galleryViewHolder.imageView, ad.AD_MATERIAL, position);
        }
        return convertView;
    }

    private class GalleryViewHolder {
        ImageView imageView;
        TextView titleView;
    }
}
