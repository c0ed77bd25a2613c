/*
 * Backs the option list in the intercept settings dialog, showing each LabelInfo's value with a
 * check icon that appears only when that item is selected. Selection state lives in the LabelInfo
 * objects, so the caller changes it there and then refreshes the list. Rows reuse views through a
 * holder kept in the view tag.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.polychrome.model.LabelInfo;
import com.melvenia.polychrome.ui.R;

import java.util.List;

/**
 * 拦截设置---列表适配器
 */
public class DialogInterceptSetAdapter extends BaseAdapter {
	
	private Context context;
	/**描述器*/
	private LayoutInflater inflater;
	private List<LabelInfo> items;

	/**
	 * 拦截设置---列表适配器
	 * @param context
	 * @param items
	 */
	public DialogInterceptSetAdapter(Context context, List<LabelInfo> items){
		this.context 	= context;
		this.items 		= items;
		this.inflater 	= LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null or empty list both give zero rows.
		return  (items != null && items.size() > 0 ) ? items.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when there are no items, so callers of getItem must handle null.
		return  (items != null && items.size() > 0 ) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogInterceptSetHolder holder = null;
		
		if (convertView == null) {
			holder = new DialogInterceptSetHolder();
			convertView = inflater.inflate(R.layout.item_dialog_intercept_set, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.dialog_intercept_set_iv);
			holder.titleView = (TextView) convertView.findViewById(R.id.dialog_intercept_set_tv);
			convertView.setTag(holder);
		}else {
			holder = (DialogInterceptSetHolder) convertView.getTag();
		}
		
		//列表项
		LabelInfo info = items.get(position);
		
		//是否被选中状态
		if(info.isSelected()){
			// The icon has to be set both ways because recycled rows keep the last visibility.
			holder.iconView.setVisibility(View.VISIBLE);
		}else {
			// GONE removes the icon's space as well as hiding it.
			holder.iconView.setVisibility(View.GONE);
		}
		
		//名称
		holder.titleView.setText(info.getValue());
		
		return convertView;
	}

	
	class DialogInterceptSetHolder{
		
		ImageView iconView;
		TextView titleView;
	}

}
