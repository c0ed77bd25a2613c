/*
 * Lists FAQ column names: each row inflates a single-text layout, caches its TextView in a holder,
 * and shows the faqColumnName of the entry at that position.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvenia.control.bean.faq.FaqColumnInfo;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

public class FaqColumnAdapter extends BaseAdapter {
	public ArrayList<FaqColumnInfo> faqColumns = new ArrayList<FaqColumnInfo>();
	public Context context;

	public FaqColumnAdapter(ArrayList<FaqColumnInfo> faqColumns,
			Activity context) {
		this.faqColumns = faqColumns;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows, so the list shows nothing instead of failing.
		if (faqColumns != null && faqColumns.size() > 0) {
			return faqColumns.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {

		// Reads the list directly, so it relies on callers asking only for positions below
		// getCount.
		return faqColumns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FaqViewHolder holder;

		if (convertView == null) {
			holder = new FaqViewHolder();
			convertView = View.inflate(context, R.layout.help_item_layout, null);

			holder.title = (TextView) convertView.findViewById(R.id.first_item);

			convertView.setTag(holder);

		} else {
			holder = (FaqViewHolder) convertView.getTag();
		}

		// The size check keeps binding from reading past the list end; a skipped row keeps the
		// recycled view's old text.
		if (faqColumns != null && faqColumns.size() > position) {
			FaqColumnInfo item = faqColumns.get(position);
			holder.title.setText(item.faqColumnName);

		}
		return convertView;
	}

	public class FaqViewHolder {

		TextView title;

	}

}
