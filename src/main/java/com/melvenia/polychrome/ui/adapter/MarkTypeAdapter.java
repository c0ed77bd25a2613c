/*
 * Lists harassment call categories with the number of marked calls in each, showing the count only
 * when it is set and not zero. Data arrives through setHarassTypes; the list is empty until then.
 * Rows reuse views through a private holder stored in the view tag.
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
import com.melvenia.polychrome.util.StringUtil2;

import java.util.ArrayList;

/**
 * 标记电话管理列表适配器
 */
public class MarkTypeAdapter extends BaseAdapter {
	
	/**标记电话类型列表*/
	private ArrayList<HarassType> types;
	
	/**上下文*/
	private Context context;
	
	/**资源描述器*/
	private LayoutInflater inflater;
	
	/**
	 * 标记电话管理列表适配器
	 * @param context
	 */
	public MarkTypeAdapter(Context context){
		super();
		this.context 	= context;
		this.inflater 	= LayoutInflater.from(context);
	}
	
	/**
	 * Replaces the list reference and redraws at once.
	 */
	public void setHarassTypes(ArrayList<HarassType> types){
		this.types = types;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, before setHarassTypes runs, gives zero rows.
		return (types != null && types.size() > 0) ? types.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when there are no types.
		return (types != null && types.size() > 0) ? types.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MarkTypeHolder holder = null;
		if (convertView == null) {
			holder = new MarkTypeHolder();
			convertView = inflater.inflate(R.layout.item_mark_mobile_manager, null);
			holder.categoryView = (TextView) convertView.findViewById(R.id.mark_phone_manager_cate_tv);
			holder.numberView 	= (TextView) convertView.findViewById(R.id.mark_phone_number_tv);
			convertView.setTag(holder);
		}else {
			holder = (MarkTypeHolder) convertView.getTag();
		}
		
		HarassType info = types.get(position);
		//类别名称
		holder.categoryView.setText(info.typeName);
		//标记个数
		String markNum = info.getMarknum();
		// A count of "3" is shown as is, while a blank or "0" count shows nothing.
		if (!StringUtil2.isBlank(markNum) && !"0".equals(markNum)) {
			holder.numberView.setText(markNum);
		}else {
			// Cleared explicitly so a recycled row does not keep another category's count.
			holder.numberView.setText("");
		}
		
		return convertView;
	}
	
	/**
	 * 标记类别
	 */
	private class MarkTypeHolder{
		TextView categoryView;
		TextView numberView;
	}

}
