/*
 * Shows PicLable entries as grid tiles, each with an image, a description, a check icon for
 * selected labels and a look button. The look button opens MyStatusReviewActivity for that label.
 * Tile and image sizes use the same screen-width ratios as the review gallery and are set only on
 * first inflation. Images are loaded through a DownLoadImage built with this adapter and a default
 * preview drawable.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.bean.PicLable;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.MyStatusReviewActivity;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

public class StatusAdapter extends BaseAdapter{
    ArrayList<PicLable> lables = new ArrayList<PicLable>();
    DownLoadImage imageLoader = null;
    private  int itemWidth = 0;
    private  int itemHeight = 0;
    
    private DisplayMetrics metrics;
    /**
     * The Activity supplies display metrics only; the adapter keeps the application context for
     * inflation and for starting activities.
     */
    public StatusAdapter(ArrayList<PicLable> lables,Activity ctx)
    {
        this.lables = lables;
        this.context = ctx.getApplicationContext() ;
        Drawable loadingDr = this.context.getResources().getDrawable(R.drawable.default_preview);
        imageLoader = new DownLoadImage(this.context,this,loadingDr);
        
        metrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is 23/36 of the screen and height is 87/115 of it, with integer division. A
        // 720-pixel screen gives 460 by 348.
        itemWidth=(metrics.widthPixels*23)/36;
        itemHeight= (itemWidth*87)/115;
        
    }
    
    Context context;
    public class StatusViewHolder
    {
        ImageView image;
        ImageView checkIcon;
        FrameLayout container;
        TextView tipText;
        ImageView lookButton;
        
    }

    @Override
    public int getCount() {
        return lables.size();
    }

    @Override
    public Object getItem(int position) {
        return lables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * On each bind the row gets its selection, description and image, and its look button is given
     * a fresh listener.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        StatusViewHolder holder;
        if(convertView==null)
        {
            holder = new StatusViewHolder();
            convertView= View.inflate(context, R.layout.status_item_layout, null);
            holder.image = (ImageView)convertView.findViewById(R.id.status_iv);
            holder.checkIcon = (ImageView)convertView.findViewById(R.id.status_check);
            holder.container= (FrameLayout)convertView.findViewById(R.id.status_item_fl)  ;    
            
            // The tile adds 3/92 of the width below the image; for 460 by 348 the tile is 460 by
            // 363. The image has no gravity, so it keeps the frame's default position.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(itemWidth,itemHeight+(itemWidth*3)/92);
            holder.container.setLayoutParams(lp);
            android.widget.FrameLayout.LayoutParams lp1 = new android.widget.FrameLayout.LayoutParams(itemWidth,itemHeight);
            holder.image.setLayoutParams(lp1);
            holder.tipText = (TextView)convertView.findViewById(R.id.status_tip);
            holder.lookButton = (ImageView)convertView.findViewById(R.id.status_look);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (StatusViewHolder)convertView.getTag();
        }
        
        final PicLable label = lables.get(position);
        if(label!=null)
        {
            
            // Visibility is set on both paths, so reused tiles do not keep another label's check
            // mark.
            if(label.getSelectStatus())
            {
                holder.checkIcon.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.checkIcon.setVisibility(View.GONE);
            }
            holder.tipText.setText(label.lableDec);
            imageLoader.setImgBackgroundDrawable(holder.image, label.lableUrl,position);
        }
        // The listener is replaced on every bind so it captures this position's label rather than
        // one from an earlier use of the row.
        holder.lookButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, MyStatusReviewActivity.class);
                intent.putExtra("title", label.lableDec);
                // The picture list is added only when it is non-empty; otherwise the activity
                // receives just the title.
                if(label.previewList != null && label.previewList.previewList != null && label.previewList.previewList.size()>0){
                    intent.putStringArrayListExtra("piclist", (ArrayList<String>)label.previewList.previewList);
                }
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        
        
        
        return convertView;
    }

}
