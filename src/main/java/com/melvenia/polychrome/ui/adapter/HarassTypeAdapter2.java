/*
 * Shows HarassType entries as labels that switch text color and background with each entry's
 * selection flag.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvenia.control.bean.HarassType;
import com.melvenia.polychrome.ui.R;

import java.util.List;

public class HarassTypeAdapter2 extends BaseAdapter{
	private Context context;
	private List<HarassType> types;
	private LayoutInflater inflater;
	/**
	 * Keeps the caller's list by reference with no setter, so changes come from editing that list
	 * and calling notifyDataSetChanged.
	 */
	public HarassTypeAdapter2(Context context,List<HarassType> types){
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.types=types;
	}
	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so getView's direct types.get is reached only when
		// entries exist.
		if(types!=null&&types.size()>0){
			return types.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(types!=null&&types.size()>0){
			return types.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HarassTypeHolder holder=null;
		if(convertView==null){
			holder=new HarassTypeHolder();
			convertView=inflater.inflate(R.layout.item_custom_cate, null);
			holder.nameView=(TextView) convertView.findViewById(R.id.custom_cate_name_tv);
			convertView.setTag(holder);
		}else{
			holder=(HarassTypeHolder) convertView.getTag();
		}
		HarassType type = types.get(position);
		// Both branches set the selected state, color and background, so a recycled label never
		// keeps the look of the entry it showed before.
		if(type.isSelect()){
			holder.nameView.setSelected(true);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.color_920683));
			holder.nameView.setBackgroundResource(R.drawable.item_custom_select_bg);
		}else{
			holder.nameView.setSelected(false);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.color_999999));
			holder.nameView.setBackgroundResource(R.drawable.item_custom_normal_bg);
		}
		holder.nameView.setText(type.typeName);
		return convertView;
	}
	class HarassTypeHolder{
		TextView nameView;
	}
}
