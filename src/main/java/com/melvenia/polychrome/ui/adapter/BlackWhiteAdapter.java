/*
 * Shows black- or white-list entries with a number, an optional name and an intercept count, and
 * deletes an entry through BlackWhiteBiz when its delete button is tapped. The constructor copies
 * the given entries into its own list, so later changes to the caller's list are not seen here.
 * The type passed in decides which Biz delete method runs. A successful delete removes the row and
 * refreshes the list, and a toast reports success or failure either way.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvenia.control.bean.BlackWhite;
import com.melvenia.control.biz.BlackWhiteBiz;
import com.melvenia.control.util.ToastUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.StringUtil2;

import java.util.ArrayList;

/**
 * 黑、白名单Adapter
 *
 */
public class BlackWhiteAdapter extends BaseAdapter {

	private Context context;
	// 名单类型 1：黑名单 2：白名单
	private int type;
	private LayoutInflater inflater;
	private ArrayList<BlackWhite> items = new ArrayList<BlackWhite>();
	private BlackWhiteBiz biz;

	/**
	 * 构造
	 */
	public BlackWhiteAdapter(Context context, ArrayList<BlackWhite> items,
			int type) {
		inflater = LayoutInflater.from(context);
		this.items.addAll(items);
		this.type = type;
		this.context = context;
		this.biz = new BlackWhiteBiz(context);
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

	/**
	 * 添加新数据
	 * 
	 * @param item
	 */
	public void addItem(BlackWhite item) {
		// Inserts at the top of the adapter's own list without notifying, so the caller must call
		// notifyDataSetChanged for the new row to appear.
		items.add(0, item);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		BlackWhiteViewHolder holder;
		if (convertView != null) {
			view = convertView;
			holder = (BlackWhiteViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.black_item, null);
			holder = new BlackWhiteViewHolder();
			holder.numberView = (TextView) view.findViewById(R.id.numberTv);
			holder.nameView = (TextView) view.findViewById(R.id.nameTv);
			holder.interceptCountView = (TextView) view
					.findViewById(R.id.interceptCountTv);
			holder.deleteButton = (ImageButton) view
					.findViewById(R.id.wb_del_btn);
			view.setTag(holder);
		}

		final BlackWhite item = items.get(position);
		if (item != null) {
			holder.numberView.setText(item.getMobile());
			holder.nameView.setText(item.getName());
			// With no name, the name view is hidden and the number becomes the main text at 17sp;
			// with a name, the number drops to 12sp and takes a different colour.
			if (StringUtil2.isBlank(item.getName())) {
				holder.nameView.setVisibility(View.GONE);
				holder.numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
				holder.numberView.setTextColor(Color.parseColor("#444444"));
			} else {
				holder.nameView.setVisibility(View.VISIBLE);
				holder.numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
				holder.numberView.setTextColor(Color.parseColor("#999999"));
			}

			holder.interceptCountView.setText(context
					.getString(R.string.black_adapter_interception_record)
					+ item.getInterceptCount());
			holder.deleteButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean success = false;
					// Type 1 deletes from the black list, and every other value, including 2,
					// deletes from the white list.
					if (type == 1) {// 黑名单
						success = biz.deleteBlack(item);
					} else {
						success = biz.deleteWhite(item);
					}
					// The row is removed only after the store reports success, so a failed delete
					// leaves the list as it was.
					if (success) {
						items.remove(position);
						notifyDataSetChanged();
					}
					ToastUtil.showToast(context,
							success ? context
									.getString(R.string.black_adapter_remove_success) : context
									.getString(R.string.black_adapter_remove_failure));
				}
			});
		}

		return view;
	}

	private static class BlackWhiteViewHolder {
		TextView numberView;
		TextView nameView;
		TextView interceptCountView;
		ImageButton deleteButton;
	}

}
