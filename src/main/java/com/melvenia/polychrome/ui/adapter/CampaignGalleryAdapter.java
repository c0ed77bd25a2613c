/*
 * Supplies a wrap-around gallery of campaign banners, each with its campaign name laid over the
 * bottom of the image. getCount reports Integer.MAX_VALUE, and getView picks a campaign by
 * position modulo the list size, so the banners repeat endlessly. The constructor measures the
 * display once and fixes the image and title sizes that every inflated row uses. Images come
 * either from bundled drawables, chosen by campaign name, or from a DownLoadImage built with this
 * adapter and a default drawable.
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

import com.melvenia.control.bean.CampaignRecommendInfo;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.DensityUtils;

import java.util.ArrayList;

public class CampaignGalleryAdapter extends BaseAdapter {

    private Context context = null;
    private ArrayList<CampaignRecommendInfo> campaigns = new ArrayList<CampaignRecommendInfo>();
    DownLoadImage imageDownloader = null;
    
    private int imageWidth = 0;
    private int imageHeight = 0;
    private int titleHeight = 0;
    private DisplayMetrics displayMetrics;

    Drawable defaultDrawable = null;
    public CampaignGalleryAdapter(Context context, ArrayList<CampaignRecommendInfo> campaigns,
            Activity activity) {
        this.context = context.getApplicationContext();
        this.campaigns = campaigns;
        defaultDrawable = this.context.getResources().getDrawable(
                R.drawable.default_avatar3);
        imageDownloader = new DownLoadImage(this.context, this,
                defaultDrawable);
        
        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Width is the display width minus the value DensityUtils.dipToPx returns for 30.0, and
        // height is half of that width. If that margin came to 90 px on a 1080 px screen, the
        // width would be 990, the height 495, and the title height 990 * 30 / 480 = 61 after
        // integer division.
        imageWidth = displayMetrics.widthPixels - DensityUtils.dipToPx(context, 30.0F);
        imageHeight = imageWidth / 2;
        titleHeight = imageWidth * 30 / 480;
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
        CampaignGalleryViewHolder galleryViewHolder = null;

        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.polychrome_category_gallery_item, null);
            galleryViewHolder = new CampaignGalleryViewHolder();

            galleryViewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.polychrome_item_gallery_image);
            galleryViewHolder.imageView.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight));
            
            galleryViewHolder.titleView = (TextView) convertView.findViewById(R.id.topic_name);
            // The caption gets the same width as the image. Bottom gravity pins it to the lower
            // edge of the FrameLayout, over the image.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageWidth, titleHeight);
            lp.gravity = Gravity.BOTTOM;
            galleryViewHolder.titleView.setLayoutParams(lp);
            
            convertView.setTag(galleryViewHolder);
        } else {
            galleryViewHolder = (CampaignGalleryViewHolder) convertView.getTag();
        }

        // ---------------------------------set
        // view------------------------------
        if (null != campaigns &&  0 < campaigns.size()) {
            // Position 5 with 2 campaigns maps to 5 % 2 = 1. The null and size check above keeps
            // the modulo from dividing by zero.
            CampaignRecommendInfo campaign = campaigns.get(position % campaigns.size());
            // The caption is set before the thumbnail check, so every campaign shows its name even
            // when it has no thumbnail URL.
            galleryViewHolder.titleView.setText(campaign.getCampaignName());
            // The name checks and the download run only when the thumbnail URL is non-null and
            // non-empty.
            if (campaign.getCampaignThumbnailUrl() != null && !campaign.getCampaignThumbnailUrl().equals("")) {
                
                // A name containing one of two fixed substrings gets a bundled banner resource
                // instead of its downloaded thumbnail. The substrings are tested in this order,
                // and the first match wins.
                if (campaign.getCampaignName().contains("4G两周年")) {
                    galleryViewHolder.imageView.setBackgroundResource(R.drawable.banner_2);
                } else if (campaign.getCampaignName().contains("乐享彩印")) {
                    galleryViewHolder.imageView.setBackgroundResource(R.drawable.banner_1);
                } else {
                    // Every other campaign has its thumbnail URL passed to the downloader along
                    // with the row position.
                    imageDownloader.setImgBackgroundDrawable(galleryViewHolder.imageView, campaign.getCampaignThumbnailUrl(),
                            position);
                }
            }
        }
        return convertView;
    }

    private class CampaignGalleryViewHolder {
        ImageView imageView;
        TextView titleView;
    }
}
