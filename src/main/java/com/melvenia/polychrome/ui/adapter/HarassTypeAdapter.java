/*
 * Shows a list of harassment categories, each row with an icon, a name, and a highlighted
 * background when the category is marked selected. Custom entries take their icon from a local
 * drawable; all others go through DownLoadImage, which was given this adapter and a default
 * drawable at construction. Selection state is read from each HarassType on every bind, so the
 * adapter keeps none of its own.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.HarassType;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.StringUtil;
import com.melvenia.polychrome.widget.CircularImage;

import java.util.List;

public class HarassTypeAdapter extends BaseAdapter{
	private List<HarassType> types;
	private Context context;
	private LayoutInflater inflater;
	
	public HarassTypeAdapter(Context context, List<HarassType> types){
		this.context = context;
		this.types = types;
		inflater = LayoutInflater.from(context);
		// The default drawable is loaded before the image loader is built because it is passed
		// into the loader. These assignments survive the null initializers at the bottom of the
		// class, because Java runs all field initializers before the constructor body, wherever
		// they appear.
		defaultDrawable = context.getResources().getDrawable(R.drawable.mark_delf_bg);
		imageLoader = new DownLoadImage(context, this, defaultDrawable, true);
	}
	@Override
	public int getCount() {
		// A null or empty list gives zero rows, and getItem mirrors this by returning null.
		if(types != null && types.size() > 0){
			return types.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if(types != null && types.size() > 0){
			return types.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HarassViewHolder holder;
		if(convertView == null){
			holder = new HarassViewHolder();
			convertView = inflater.inflate(R.layout.item_mark_strange_phone, null);
			holder.container = (LinearLayout)convertView.findViewById(R.id.mark_strange_phone_ll);
			holder.icon = (CircularImage)convertView.findViewById(R.id.cate_image_iv);
			holder.name = (TextView)convertView.findViewById(R.id.cate_name_tv);
			
			convertView.setTag(holder);
		}else{
			holder = (HarassViewHolder)convertView.getTag();
		}
		
		// Indexes the list with no null check, relying on getCount having returned a positive
		// size.
		HarassType type = types.get(position);
		// Both branches set the background and the selected state, so a recycled row never keeps
		// the previous row's highlight.
		if(type.isSelect()){
			holder.container.setSelected(true);
			holder.container.setBackgroundResource(R.drawable.dialog_intercept_set_bg);
		}else{
			holder.container.setSelected(false);
			holder.container.setBackgroundColor(context.getResources().getColor(R.color.color_ffffff));
		}
		//Type=1为Custom
		if(StringUtil.isBlank(type.typeId) && "1".equals(type.getCustom())){
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.custom_icon));
		}else{
			imageLoader.setImgBackgroundDrawable(holder.icon, type.typeThumbnailUrl, position);
		}
		holder.name.setText(type.typeName);
		return convertView;
	}
	class HarassViewHolder{
		LinearLayout container;
		CircularImage icon;
		TextView name;
	}
	
	DownLoadImage imageLoader = null;
	Drawable defaultDrawable = null;
}
