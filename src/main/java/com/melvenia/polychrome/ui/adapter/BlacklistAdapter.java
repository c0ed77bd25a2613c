/*
 * Shows blacklist numbers in rows, with a checkbox on each row when the adapter is built as
 * selectable. The caller's list is held as is, not copied, so changes the caller makes show up
 * after notifyDataSetChanged. Each row's checkbox reflects the entry's getIsCheck value.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvenia.control.bean.BlacklistInfo;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

public class BlacklistAdapter extends BaseAdapter {
	// 是否为可选状态
	private Boolean selectable = false;
	private LayoutInflater inflater;
	private ArrayList<BlacklistInfo> items;

	/**
	 * selectable is unboxed in getView, so it must not be null.
	 */
	public BlacklistAdapter(Context context, ArrayList<BlacklistInfo> items, Boolean selectable) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.selectable = selectable;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		BlacklistViewHolder holder;
		if (convertView != null) {
			view = convertView;
			holder = (BlacklistViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.black_list_item, null);
			holder = new BlacklistViewHolder();
			holder.numberView = (TextView) view.findViewById(R.id.number);
			holder.checkBox = (CheckBox) view.findViewById(R.id.contact_item_checkbox);
			view.setTag(holder);
		}
		
		BlacklistInfo item = items.get(position);
		String blacklistnum = item.getBlacklistnum();
		holder.numberView.setText(blacklistnum);
		// In selectable mode the checkbox is made visible and set from the entry; nothing in this
		// adapter writes the checked state back to the entry.
		if (selectable) {// 可选状态
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(item.getIsCheck());
		}
		return view;
	}

	private static class BlacklistViewHolder {
		TextView numberView;
		CheckBox checkBox;
	}

}
