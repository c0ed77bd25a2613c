/*
 * Shows the latest intercepted calls, one row per HarassMobile, with the number, a
 * month-day-hour-minute time, a description and the type name. All data comes from the list passed
 * in, and rows reuse views through an InterceptRecordHolder stored in the view tag.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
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
 * 陌生电话管理 - 最近拦截适配器
 */
public class InterceptRecordAdapter extends BaseAdapter {
	
	/**拦截记录列表*/
	private List<HarassMobile> records;
	
	/**
	 * Kept from the constructor.
	 */
	private Context context;
	
	/**资源描述器*/
	private LayoutInflater inflater;
	
	public InterceptRecordAdapter(Context context, List<HarassMobile> records) {
		super();
		this.context = context;
		this.records = records;
		// One inflater, built from the given context, is used for every row.
		inflater = LayoutInflater.from(context);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// Counts zero rows for a null or empty list, so no row is bound from missing data.
		return (records != null && records.size() > 0) ? records.size() : 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Gives null rather than an exception when there are no records.
		return (records != null && records.size() > 0) ? records.get(position) : null;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		InterceptRecordHolder holder = null;
		
		if (convertView == null) {
			holder = new InterceptRecordHolder();
			// Inflated with a null parent, so the XML root's layout params are not applied.
			convertView = inflater.inflate(R.layout.item_intercept_record, null);
			holder.mobileView 	= (TextView) convertView.findViewById(R.id.intercept_record_mobile_tv);
			holder.timeView 	= (TextView) convertView.findViewById(R.id.intercept_record_time_tv);
			holder.introView 	= (TextView) convertView.findViewById(R.id.intercept_record_intr_tv);
			holder.typeView 	= (TextView) convertView.findViewById(R.id.intercept_record_type_tv);
			convertView.setTag(holder);
		}else {
			holder = (InterceptRecordHolder) convertView.getTag();
		}
		// Safe to index directly because positions come from getCount.
		HarassMobile record = records.get(position);
		holder.mobileView.setText(record.mobile);
		//时间 MM-dd HH:mm
		holder.timeView.setText(DateUtil.format(Long.parseLong(record.getDate()), "MM-dd HH:mm"));
		holder.introView.setText(record.mobileDes);
		//陌生电话类型
		holder.typeView.setText(record.typeName);
		
		return convertView;
	}
	
	/**
	 * 最近拦截记录
	 */
	class InterceptRecordHolder{
		TextView mobileView;
		TextView timeView;
		TextView introView;
		TextView typeView;
		
	}

}
