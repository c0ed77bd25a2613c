/*
 * Lists phone number records. Each row shows the number, a region line and a month-day-hour-minute
 * time. The region line uses one of two HTML string resources: strange_manager_item_guishudi1 with
 * both region and type name when the record has a non-blank type id and type name, otherwise
 * strange_manager_item_guishudi with the region alone. A blank region becomes an empty string. It
 * uses the same row layout as the category list, through a MobileListHolder kept in the view tag.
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
import com.melvenia.polychrome.util.StringUtil2;

import java.util.List;

/**
 * 电话号码列表 Adapter
 */
public class MobileListAdapter extends BaseAdapter {
	
	/**
	 * Used to load the string resources for the region line.
	 */
	private Context context;
	
	/**
	 * 电话号码列表 Adapter
	 * @param context
	 * @param records
	 */
	public MobileListAdapter(Context context, List<HarassMobile> records) {
		super();
		this.context = context;
		this.records = records;
		inflater = LayoutInflater.from(context);
	}
	
	/**电话号码记录列表*/
	private List<HarassMobile> records;
	
	/**资源描述器*/
	private LayoutInflater inflater;
	
	@Override
	public int getCount() {
		// A null or empty list gives zero rows.
		return (records != null && records.size() > 0) ? records.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when there are no records.
		return (records != null && records.size() > 0) ? records.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MobileListHolder holder = null;
		if (convertView == null) {
			holder = new MobileListHolder();
			// Reuses the category list's row layout and view IDs.
			convertView = inflater.inflate(R.layout.item_cate_mobile_list, null);
			holder.mobileView 	= (TextView) convertView.findViewById(R.id.cate_mobile_list_mobile_tv);
			holder.regionView 	= (TextView) convertView.findViewById(R.id.cate_mobile_list_guishudi_tv);
			holder.timeView 	= (TextView) convertView.findViewById(R.id.cate_mobile_list_time_tv);
			convertView.setTag(holder);
		}else {
			holder = (MobileListHolder) convertView.getTag();
		}
		
		//电话号码来源实例
		HarassMobile record = records.get(position);
		
		// Starts empty so a blank region still gives the format a non-null argument.
		String guishuDi = "";
		if(!StringUtil2.isBlank(record.getGuishudi())){
			guishuDi = record.getGuishudi();
		}
		
		//手机号码
		holder.mobileView.setText(record.mobile);
		// Both the type id and the type name must be non-blank to use the format with the type; if
		// either is blank, only the region is shown.
		if(!StringUtil2.isBlank(record.typeId) && !StringUtil2.isBlank(record.typeName)){
			//归属地
			holder.regionView.setText(Html.fromHtml(String.format(
					context.getResources().getString(R.string.strange_manager_item_guishudi1), 
					guishuDi,
					record.typeName)));
		}else{
			//归属地
			holder.regionView.setText(Html.fromHtml(String.format(
					context.getResources().getString(R.string.strange_manager_item_guishudi), 
					guishuDi)));
		}
		//时间 MM-dd HH:mm
		holder.timeView.setText(DateUtil.format(Long.parseLong(record.getDate()), "MM-dd HH:mm"));
		
		// The time text comes from getDate, which must parse as a long or this row throws
		// NumberFormatException.
		return convertView;
	}
	
	class MobileListHolder{
		TextView mobileView;
		TextView regionView;
		TextView timeView;
	}

}
