/*
 * Shows ContentSort names as selectable labels; setSorts swaps the list and redraws. The first
 * entry always gets a fixed color and no background, whatever its selection state, while the
 * others switch between selected and normal colors over the cate_rbt_bg background.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvenia.control.bean.ContentSort;
import com.melvenia.polychrome.ui.R;

import java.util.List;

public class CategoryAdapter extends BaseAdapter{
	private Context context;
	private List<ContentSort> sorts;
	private LayoutInflater inflater;
	public CategoryAdapter(Context context){
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	/**
	 * Keeps the caller's list by reference and calls notifyDataSetChanged, so a list edited later
	 * and shown again must be passed in again or followed by a notify.
	 */
	public void setSorts(List<ContentSort> sorts){
		this.sorts=sorts;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		if(sorts!=null&&sorts.size()>0){
			return sorts.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(sorts!=null&&sorts.size()>0){
			return sorts.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryHolder holder=null;
		if(convertView==null){
			holder=new CategoryHolder();
			convertView=inflater.inflate(R.layout.cate_item, null);
			holder.nameView=(TextView) convertView.findViewById(R.id.cate_item_tv);
			convertView.setTag(holder);
		}else{
			holder=(CategoryHolder) convertView.getTag();
		}
		// getView is reached only while getCount is above zero, so sorts is non-null here.
		ContentSort sort=sorts.get(position);
		holder.nameView.setText(sort.getSortName());
		// Position 0 ignores isSelect and clears the background; a recycled view that lands here
		// loses any background set for another row.
		if(position==0){
			holder.nameView.setTextColor(context.getResources().getColor(R.color.font_humor_color));
			holder.nameView.setBackgroundDrawable(null);
		}else{
			if(sort.isSelect()){
				holder.nameView.setSelected(true);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.diy_text_color));
			}else{
				holder.nameView.setSelected(false);
				holder.nameView.setTextColor(context.getResources().getColor(R.color.dialog_dinggiy_color));
			}
			holder.nameView.setBackgroundResource(R.drawable.cate_rbt_bg);
		}
		return convertView;
	}
	class CategoryHolder{
		TextView nameView;
	}
}
