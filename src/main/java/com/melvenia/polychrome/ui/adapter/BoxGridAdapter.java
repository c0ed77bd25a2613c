/*
 * Shows a flat list as rows of three cells: getCount reports ceil(size / 3) rows, and getView
 * reuses or inflates a row, then passes each cell its flat index position * 3 + k to bindCell.
 * bindCell fills a cell from a Box and hides cells past the list end or holding other types.
 * Tapping a cell calls openBox, which starts TextBoxListActivity for that Box. showListener
 * forwards result codes to a Handler that shows a success or failure string.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenia.control.bean.Box;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.biz.Interface.PolychromeShowListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.TextBoxListActivity;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/** 文件夹列表Grid适配器  */
public class BoxGridAdapter extends SelectableAdapter {

	private Activity activity;
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	DownLoadImage imageLoader = null;
	private int cellWidth = 0;
	private int cellHeight = 0;

	public BoxGridAdapter(Activity activity, int cellHeight) {
		this.activity = activity;
		// The application context serves the inflater and resources, while the Activity itself is
		// kept for starting activities and for reading strings in the handler.
		this.context = activity.getApplicationContext();
		inflater = LayoutInflater.from(context);
		Drawable defaultImage = context.getResources().getDrawable(
				R.drawable.default_avatar1);
		imageLoader = new DownLoadImage(context, this, defaultImage, true);
		// Three equal columns across the screen width less 40 dp; on a 1080 px screen where
		// dip2px(40) returns 120, (1080 - 120) / 3 = 320 px, and the height is set to the same
		// value, so cells are square.
		this.cellWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(40.0F)) / 3;
		this.cellHeight = cellWidth;
	}

	/**
	 * Built without a Looper argument, so it handles messages on the looper of the thread that
	 * creates the adapter; codes other than 4102 and 4103 are ignored but still reported as
	 * handled.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 4102:
				AppSettings.showError(activity.getResources().getString(
						R.string.text_setting_suc));
				break;
			case 4103:
				AppSettings
						.showError(activity
								.getResources()
								.getString(
										R.string.gallery_detail_setting_to_other_fail));
				break;
			}
			return true;
		}
	});

	// 将设置结果转发给 handler
	private PolychromeShowListener showListener = new PolychromeShowListener() {

		@Override
		public void startAinm() {
		}

		@Override
		public void setTip(String tip) {
		}

		// Only this callback does anything; it turns the code into an empty message so the string
		// is shown from the handler's thread rather than the caller's.
		@Override
		public void sendHanlde(int what) {
			handler.sendEmptyMessage(what);
		}
	};

	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Rounds up so a partial last row still appears: 7 items give 7 / 3 = 2 with remainder 1, so 3
	 * rows; a null or empty list gives 0.
	 */
	public int getCount() {
		int rowCount;
		if (items != null && items.size() > 0) {
			int mod = items.size() % 3;
			rowCount = items.size() / 3;
			if (mod != 0)
				rowCount++;
		} else {
			rowCount = 0;
		}
		return rowCount;
	}

	public Object getItem(int position) {
		return (items != null && items.size() > 0) ? items.get(position) : null;
	}

	public long getItemId(int position) {
		return (items != null && items.size() > 0) ? position : 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BoxViewHolder holder;

		if (convertView == null) {
			holder = new BoxViewHolder();
			convertView = inflater.inflate(R.layout.caiyinlibrary_text_box_unit_one,
					null);

			holder.layout1 = (LinearLayout) convertView
					.findViewById(R.id.text_box_ll1);
			holder.title1 = (TextView) convertView
					.findViewById(R.id.text_box_title1);
			holder.content1 = (TextView) convertView
					.findViewById(R.id.text_box_content1);
			holder.like1 = (TextView) convertView
					.findViewById(R.id.text_box_like1);

			holder.layout2 = (LinearLayout) convertView
					.findViewById(R.id.text_box_ll2);
			holder.title2 = (TextView) convertView
					.findViewById(R.id.text_box_title2);
			holder.content2 = (TextView) convertView
					.findViewById(R.id.text_box_content2);
			holder.like2 = (TextView) convertView
					.findViewById(R.id.text_box_like2);

			holder.layout3 = (LinearLayout) convertView
					.findViewById(R.id.text_box_ll3);
			holder.title3 = (TextView) convertView
					.findViewById(R.id.text_box_title3);
			holder.content3 = (TextView) convertView
					.findViewById(R.id.text_box_content3);
			holder.like3 = (TextView) convertView
					.findViewById(R.id.text_box_like3);

			convertView.setTag(holder);

		} else {
			holder = (BoxViewHolder) convertView.getTag();
		}

		// Setting content to UI
		bindCell(items, position * 3, holder.layout1, holder.title1,
				holder.content1, holder.like1);

		// Cell k of row r binds flat index r * 3 + k, so row 2 covers indices 6, 7 and 8.
		bindCell(items, (position * 3) + 1, holder.layout2, holder.title2,
				holder.content2, holder.like2);

		bindCell(items, (position * 3) + 2, holder.layout3, holder.title3,
				holder.content3, holder.like3);

		return convertView;
	}

	// 文件夹显示的方式
	private void bindCell(final List list, final int index,
			LinearLayout layout, TextView title, TextView content, TextView like) {
		// An index at or past the list end blanks the cell, which covers the last row when the
		// size is not a multiple of three.
		if (index < list.size()) {
			like.setVisibility(View.GONE);
			Object item = list.get(index);
			if (item instanceof Box) {
				Box box = (Box) item;
				if (box != null) {
					title.setText(box.boxName);// 文件夹的名称
					content.setText(box.boxdes);// 文件夹的描述信息
					like.setText(box.userAmount);// 文件夹喜欢该表的人数
					layout.setVisibility(View.VISIBLE);
				}
			} else {
				// INVISIBLE rather than GONE keeps the empty cell's width so the row's other cells
				// stay in their columns.
				layout.setVisibility(View.INVISIBLE);
			}
		} else {
			layout.setVisibility(View.INVISIBLE);
		}

		// A new listener is attached on every bind, replacing the one from the row's earlier data,
		// so the captured index matches what the cell now shows.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				openBox(list, index);
			}
		});
	}

	/**
	 * 点开文件夹查看文件夹中的文件
	 */
	private void openBox(List items, int position) {
		// Does nothing unless the item is a Box; otherwise passes the box id as "caiYinId" and its
		// description as "boxdes" to TextBoxListActivity.
		Object item = items.get(position);
		if (item instanceof Box && item != null) {
			Box box = (Box) item;
			Intent intent = new Intent();
			intent.putExtra("caiYinId", box.getBoxId());
			intent.putExtra("boxdes", box.getBoxdes());
			intent.setClass(activity, TextBoxListActivity.class);
			activity.startActivity(intent);
		}
	}

	private class BoxViewHolder {
		LinearLayout layout1;
		TextView title1;
		TextView content1;
		TextView like1;

		LinearLayout layout2;
		TextView title2;
		TextView content2;
		TextView like2;

		LinearLayout layout3;
		TextView title3;
		TextView content3;
		TextView like3;
	}

}
