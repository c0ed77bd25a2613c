package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melvenia.control.bean.ContentSort;
import com.melvenia.polychrome.ui.R;

import java.util.List;

/**
 * Shows interest categories as checkboxes in a grid and reports each user toggle to a Handler as a
 * Message. The Message's data Bundle holds "position" and "ischeck". The list starts null and
 * shows no cells until setSortList supplies one. Checked state is read from each ContentSort, so
 * whoever handles the message must update that item for the state to last through scrolling.
 */
public class InterestAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ContentSort> sorts;
	private Handler handler;

	public InterestAdapter(Context ctx, Handler handler) {
		// Gets the inflater from the system service; this works the same as LayoutInflater.from.
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler = handler;
	}

	/**
	 * Keeps the given list, not a copy, and redraws at once.
	 */
	public void setSortList(List<ContentSort> list) {
		sorts = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Before setSortList runs, sorts is null and the grid has no cells.
		return (sorts != null && sorts.size() > 0) ? sorts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (sorts != null && sorts.size() > 0) ? sorts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		InterestHolder holder = null;
		if (convertView == null) {
			holder = new InterestHolder();
			convertView = inflater.inflate(R.layout.adapter_gridview_select_interest_layout, parent, false);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.adapter_interest_checkbox_id);
			convertView.setTag(holder);

		} else {
			holder = (InterestHolder) convertView.getTag();
		}

		ContentSort sort = sorts.get(position);
		holder.checkBox.setText(sort.getSortName());
		// The old listener is removed before setChecked, or restoring a recycled checkbox's state
		// would send a false toggle message for the previous position.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(sort.isSelect());
		
		// A new listener is attached after the state is restored, so only user taps reach the
		// handler.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Bundle data = new Bundle();
				data.putInt("position", position);
				data.putBoolean("ischeck", isChecked);
				// The Message carries no what code, so the handler must tell these apart by their
				// Bundle.
				Message msg = new Message();
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});

		return convertView;
	}

	class InterestHolder {
		CheckBox checkBox;
	}
}
