/*
 * Fills a grid of status labels, each a square cell with an icon and a name, and highlights the
 * labels whose isSelected() is true. Cell and icon sizes come from the screen width read in the
 * constructor. Icons are loaded by a DownLoadImage built with this adapter and a default drawable.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.RecmndStatusLable;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.StringUtil2;

import java.util.List;

public class StatusAdapter2 extends BaseAdapter{
	private List<RecmndStatusLable> statusLables;
    private Context context = null;
    DownLoadImage imageLoader = null;
    /**
     * Full screen width in pixels, the base for cell and icon sizes.
     */
    private int screenWidth = 0;
	Drawable defaultDrawable = null;
	private DisplayMetrics metrics;
	public StatusAdapter2(Context context, List<RecmndStatusLable> statusLables){
		this.context = context;
        this.statusLables = statusLables;
		defaultDrawable = this.context.getResources().getDrawable(R.drawable.default_avatar3);
		imageLoader = new DownLoadImage(this.context, this,defaultDrawable);
		metrics = new DisplayMetrics();
		metrics = context.getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
	}
	
	@Override
	public int getCount() {
		return statusLables.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the label.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StatusViewHolder holder = null;
        if(convertView == null)
        {
            convertView = View.inflate(context, R.layout.status_radiobutton, null);
            holder = new StatusViewHolder();
            holder.container = (LinearLayout)convertView.findViewById(R.id.status_item_ll);
            // Cells are square at one sixth of the screen width and icons at one twelfth, so 1080
            // pixels gives 180-pixel cells and 90-pixel icons.
            holder.container.setLayoutParams(new AbsListView.LayoutParams(screenWidth/6,screenWidth/6));
            holder.icon = (ImageView)convertView.findViewById(R.id.status_iv);
            holder.icon.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/12,screenWidth/12));
			holder.name = (TextView)convertView.findViewById(R.id.status_name);
            convertView.setTag(holder);
        }else
        {
            holder = (StatusViewHolder)convertView.getTag();
        }
		// Positions past the end of the list leave the view unbound.
		if(this.statusLables != null && position < statusLables.size())
		{
			RecmndStatusLable lable = this.statusLables.get(position);
			if(lable != null)
			{
                String imageUrl = lable.recmndStatusUrl;
				holder.name.setText(lable.recmndStatusName);
				// Both branches set the background, so a recycled cell never keeps the previous
				// label's highlight.
				if(lable.isSelected()){
					holder.container.setBackgroundResource(R.drawable.moods_sel);
				}else{
					// Unselected cells get the color_ffffff color resource instead of a drawable.
					holder.container.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
				}
                //显示图片背景
                if(!StringUtil2.isBlank(imageUrl)){
                    // Icons are requested only for non-blank URLs, with the row position passed
                    // along.
                    imageLoader.setImgBackgroundDrawable(holder.icon, imageUrl, position);
                }
			}
		}
		return convertView;
	}

    private class StatusViewHolder {
        LinearLayout container;
        ImageView icon;
		TextView  name;
    }
}
