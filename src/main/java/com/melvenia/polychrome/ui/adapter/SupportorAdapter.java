/*
 * Lists supporters as rows showing a name and a circular portrait loaded by URL. The image loader
 * is created with a default user drawable. The view holder pattern reuses each row's looked-up
 * views.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvenia.control.bean.UserInfo;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.widget.CircularImage;

import java.util.List;

public class SupportorAdapter extends BaseAdapter{

    public List<UserInfo> supportors;
    public Context context;
    DownLoadImage imageLoader;
    /**
     * The list is kept as given, and getCount copes with a null list.
     */
    public SupportorAdapter(Context ctx, List<UserInfo> supportors)
    {
        this.context = ctx;
        this.supportors = supportors;
        imageLoader = new DownLoadImage(ctx, this, ctx.getResources().getDrawable(R.drawable.user_def_img),true);
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return (supportors!=null?supportors.size():0);
    }

    @Override
    public Object getItem(int position) {
        
        return supportors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every bind overwrites both the name and the portrait, so reused rows show no stale content.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SupportorViewHolder holder = null;
        if(convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.supportor_list_item, null);
            holder = new SupportorViewHolder();
            holder.headImage =(CircularImage) convertView.findViewById(R.id.supportor_head_imageview);
            holder.nameText = (TextView)convertView.findViewById(R.id.supportor_name_tv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (SupportorViewHolder)convertView.getTag();
        }
        holder.nameText.setText(supportors.get(position).name);
        // Passes the portrait URL and the row position to the loader.
        imageLoader.setImgBackgroundDrawable(holder.headImage, supportors.get(position).portrait, position);
        return convertView;
    }

    public static class SupportorViewHolder
    {
        public CircularImage headImage;
        public TextView nameText;
    }
}
