/*
 * Shows PicLable entries as square grid tiles, each with an image loaded from the label's URL and
 * a check icon and background marking whether it is selected. The tile size is computed once from
 * the screen width in the constructor and applied to every newly inflated tile. Image loading goes
 * through a DownLoadImage that is given this adapter.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvenia.control.bean.PicLable;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

public class MoodsAdapter extends BaseAdapter{
    ArrayList<PicLable> lables = new ArrayList<PicLable>();
    DownLoadImage imageLoader = null;
    private  int itemSize = 0;
    
    private DisplayMetrics metrics;
    /**
     * The Activity is used only to read display metrics; the adapter keeps its application
     * context.
     */
    public MoodsAdapter(ArrayList<PicLable> lables,Activity ctx)
    {
        this.lables = lables;
        this.context = ctx.getApplicationContext() ;
        imageLoader = new DownLoadImage(this.context,this,null); 
        
        metrics = new DisplayMetrics();
        ctx.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each tile is 11/72 of the screen width with integer division; a 720-pixel-wide screen
        // gives 720*11/72 = 110 pixels.
        itemSize=(metrics.widthPixels*11)/72;
    }
    
    Context context;
    public class MoodsViewHolder
    {
        ImageView image;
        ImageView checkIcon;
        FrameLayout container;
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
     * Layout sizes are applied only when a tile is first inflated; reused tiles keep them, and
     * they stay correct because itemSize never changes.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        MoodsViewHolder holder;
        if(convertView==null)
        {
            holder = new MoodsViewHolder();
            convertView= View.inflate(context, R.layout.moods_item_layout, null);
            holder.image = (ImageView)convertView.findViewById(R.id.moods_iv);
            holder.checkIcon = (ImageView)convertView.findViewById(R.id.moods_check);
            holder.container= (FrameLayout)convertView.findViewById(R.id.moods_item_fl)  ;  
            
            // The tile is itemSize square, the image is half that and centred, and the check icon
            // is a quarter inset by itemSize/16. With 110 this gives an image of 55, an icon of 27
            // and a margin of 6.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(itemSize,itemSize);
            holder.container.setLayoutParams(lp);
            
            android.widget.FrameLayout.LayoutParams lp1 = new android.widget.FrameLayout.LayoutParams(itemSize/2,itemSize/2);
            lp1.gravity=Gravity.CENTER;
            holder.image.setLayoutParams(lp1);
            
            android.widget.FrameLayout.LayoutParams lp2 = new android.widget.FrameLayout.LayoutParams(itemSize/4,itemSize/4);
            lp2.setMargins(itemSize/16, itemSize/16, 0, 0);
            holder.checkIcon.setLayoutParams(lp2);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (MoodsViewHolder)convertView.getTag();
        }
        
        PicLable label = lables.get(position);
        if(label!=null)
        {
            
            // The check icon and background are set on both paths, so a reused tile cannot keep
            // another label's selection look.
            if(label.getSelectStatus())
            {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.container.setBackgroundResource(R.drawable.moods_sel);
            }
            else
            {
                holder.checkIcon.setVisibility(View.GONE);
                holder.container.setBackgroundResource(R.drawable.moods);
            }
            // Passes the position along with the view and the URL.
            imageLoader.setImgBackgroundDrawable(holder.image, label.lableUrl,position);
        }
        
        return convertView;
    }

}
