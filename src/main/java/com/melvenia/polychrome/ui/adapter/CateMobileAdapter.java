/*
 * Lists phone numbers of one category, showing each number, a region line built from an HTML
 * string resource, and the month and day of its record. The region line fills
 * strange_manager_item_guishudi1 with the region and the type name, then renders it with
 * Html.fromHtml. Rows reuse views through a CateMobileHolder kept in the view tag.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvenia.control.bean.HarassMobile;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.DateUtil;

import java.util.List;

/**
 * 分类电话号码 Adapter
 */
public class CateMobileAdapter extends BaseAdapter {
	
	private Context context;
	private List<HarassMobile> records;

	/**资源描述器*/
	private LayoutInflater inflater;
	
	/**
	 * 分类电话号码 Adapter
	 * @param context
	 * @param records
	 */
	public CateMobileAdapter(Context context, List<HarassMobile> records){
		super();
		this.context = context;
		this.records = records;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null or empty list both give zero rows.
		return (records != null && records.size() > 0) ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when there are no records.
		return (records != null && records.size() > 0) ? records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CateMobileHolder holder = null;
		if (convertView == null) {
			holder = new CateMobileHolder();
			convertView = inflater.inflate(R.layout.item_cate_mobile_list, null);
			holder.mobileView 	= (TextView) convertView.findViewById(R.id.cate_mobile_list_mobile_tv);
			holder.regionView 	= (TextView) convertView.findViewById(R.id.cate_mobile_list_guishudi_tv);
			holder.timeView 	= (TextView) convertView.findViewById(R.id.cate_mobile_list_time_tv);
			convertView.setTag(holder);
		}else {
			holder = (CateMobileHolder) convertView.getTag();
		}
		
		// Not null-checked: the list only asks for positions below getCount.
		HarassMobile record = records.get(position);
		
		//手机号码
		holder.mobileView.setText(record.mobile);
		
		//归属地
		holder.regionView.setText(Html.fromHtml(String.format(context.getResources()
			.getString(R.string.strange_manager_item_guishudi1), record.getGuishudi(),record.typeName)));
		
		//时间 MM-dd
		holder.timeView.setText( DateUtil.format(Long.parseLong(record.getDate()), "MM-dd"));
		
		return convertView;
	}
	
	/**
	 * 分类电话号码列表实例
	 */
	class CateMobileHolder{
		TextView mobileView;
		TextView regionView;
		TextView timeView;
	}

}
