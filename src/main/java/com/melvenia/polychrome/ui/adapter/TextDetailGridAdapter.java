/*
 * Shows Content items two per row, each cell half the screen width minus 20dp at a 4:3 aspect, and
 * opens TextDetailActivity for a tapped item. setItems replaces the list read by getCount, getView
 * and the click handlers. getCount rounds up to whole rows, and getView passes indices 2·position
 * and 2·position+1 to bindCell. bindCell fills or hides one cell and attaches a click listener
 * only when the cell holds an item with non-empty text. That listener hands the shared list and
 * the flat index to openDetail, which puts the content id into the "caiYinId" extra.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.Content;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.biz.Interface.PolychromeShowListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.TextDetailActivity;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class TextDetailGridAdapter extends SelectableAdapter {
	DownLoadImage imageLoader = null;
	private Activity activity;
	private ArrayList items;
	private LayoutInflater inflater;
	private Context context;
	private int cellWidth = 0;
	private int cellHeight = 0;
	/**
	 * The Handler is bound to the Looper of the constructing thread and shows the success or
	 * failure string for the two known codes; other codes are ignored.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 4102: // setting succeeded
				AppSettings.showError(activity.getResources().getString(
						R.string.text_setting_suc));
				break;

			case 4103: // setting failed

				AppSettings.showError(activity.getResources().getString(
						R.string.gallery_detail_setting_to_other_fail));
				break;

			}
			return true;
		}

	});
	private PolychromeShowListener listener = new PolychromeShowListener() {

		public void startAinm() {
		}

		public void setTip(String tip) {
			
		}

		public void sendHanlde(int what) {
			
			handler.sendEmptyMessage(what);
		}
	};

	public TextDetailGridAdapter(Activity activity, int style) {
		this.activity = activity;
		context = activity.getApplicationContext();
		inflater = LayoutInflater.from(context);

		Drawable defaultDrawable = context.getResources().getDrawable(
				R.drawable.default_avatar1);
		imageLoader = new DownLoadImage(context, this, defaultDrawable, true);
		// Example: a 1080px screen with dip2px(20) = 60 gives cells of 510 by 382, because 510*3/4
		// truncates 382.5.
		cellWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(20.0F)) / 2;
		cellHeight = cellWidth * 3 / 4;
	}

	@Override
	public void setItems(ArrayList items) {
		// The list is kept by reference; later changes made by the caller show up only after
		// another notifyDataSetChanged.
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: 7 items give 3 full rows plus 1 for the remainder, so 4 rows. A null list gives
		// 0, so getView is not called before setItems.
		int num = 0;
		if (items != null && items.size() > 0) {
			int remainder = items.size() % 2;
			num = items.size() / 2;
			if (remainder != 0) {
				num++;
			}

		}
		return num;

	}

	@Override
	public Object getItem(int position) {
		// Indexes the flat item list, not the two-item rows.
		return (items != null && items.size() > 0) ? items.get(position) : null;

	}

	@Override
	public long getItemId(int position) {
		return (items != null && items.size() > 0) ? position : 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextGridViewHolder viewHolder;
		/* 更新一个Item View */
		if (convertView == null) {
			viewHolder = new TextGridViewHolder();
			convertView = inflater.inflate(
					R.layout.polychrome_market_polychrome_text_list_item, null);

			viewHolder.cellOneLayout = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_one_relative);
			viewHolder.cellOneLayout.setLayoutParams(new LinearLayout.LayoutParams(
					cellWidth, cellHeight));
			viewHolder.textOne = (TextView) convertView
					.findViewById(R.id.polychrome_market_text_one);
			viewHolder.hotTextOne = (TextView) convertView
					.findViewById(R.id.polychrome_hot_one);
			viewHolder.cellTwoLayout = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_two_relative);
			viewHolder.textTwo = (TextView) convertView
					.findViewById(R.id.polychrome_market_text_two);
			viewHolder.hotTextTwo = (TextView) convertView
					.findViewById(R.id.polychrome_hot_two);
			viewHolder.cellTwoLayout.setLayoutParams(new LinearLayout.LayoutParams(
					cellWidth, cellHeight));
			viewHolder.allLayoutOne = (LinearLayout) convertView
					.findViewById(R.id.one_all_ll);
			viewHolder.allLayoutTwo = (LinearLayout) convertView
					.findViewById(R.id.two_all_ll);

			viewHolder.hotLayoutOne = (RelativeLayout) convertView
					.findViewById(R.id.hot_rl_one);
			viewHolder.hotLayoutTwo = (RelativeLayout) convertView
					.findViewById(R.id.hot_rl_two);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (TextGridViewHolder) convertView.getTag();
		}

		// Row r binds items 2r and 2r+1 into its left and right cells.
		bindCell(position * 2, viewHolder.textOne, viewHolder.hotTextOne, viewHolder.cellOneLayout,
				viewHolder.allLayoutOne, viewHolder.hotLayoutOne);
		bindCell(position * 2 + 1, viewHolder.textTwo, viewHolder.hotTextTwo, viewHolder.cellTwoLayout,
				viewHolder.allLayoutTwo, viewHolder.hotLayoutTwo);
		return convertView;
	}

	private void bindCell(final int position, TextView textView, TextView hotText,
			RelativeLayout cellLayout, LinearLayout allLayout, RelativeLayout hotLayout) {
		// An index past the end covers the empty right cell of the last row when the count is odd.
		if (position < items.size()) {
			Object item = items.get(position);
			if (item instanceof Content) {
				Content content = (Content) item;
				if (content.getContentText() == null
						|| content.getContentText().equals("")) {
					textView.setVisibility(View.INVISIBLE);
					hotText.setVisibility(View.INVISIBLE);
					allLayout.setVisibility(View.INVISIBLE);
					hotLayout.setVisibility(View.INVISIBLE);
					// The click listener is cleared so that a recycled cell cannot open the item
					// it showed before.
					cellLayout.setOnClickListener(null);
					return;
				}

				textView.setText(content.getContentText());
				allLayout.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				// The text view's id is set to the item's flat index.
				textView.setId(position);
				// The popularity count and its container appear only when the count is non-empty;
				// otherwise both are hidden.
				if (content.getFlowers() != null
						&& !content.getFlowers().equals("")) {
					hotText.setVisibility(View.VISIBLE);
					hotText.setText(content.getFlowers());
					hotLayout.setVisibility(View.VISIBLE);
				} else {
					hotText.setVisibility(View.INVISIBLE);
					hotLayout.setVisibility(View.INVISIBLE);
				}

				// The listener captures the index but reads items only when clicked. If setItems
				// has replaced the list by then, it opens whatever now sits at that index.
				cellLayout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						openDetail(items, position);
					}
				});

			}
		} else {
			// A cell past the end of the list loses its click listener as well as its contents.
			cellLayout.setOnClickListener(null);
			textView.setVisibility(View.INVISIBLE);
			hotText.setVisibility(View.INVISIBLE);
			allLayout.setVisibility(View.INVISIBLE);
			hotLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Opens the detail screen only for a Content, passing its id under "caiYinId". Any other item
	 * type is ignored.
	 */
	private void openDetail(List list, int position) {
		Object item = list.get(position);
		if (item instanceof Content) {
			Content content = (Content) item;
			if (content != null) {
				Intent intent = new Intent();
				intent.putExtra("caiYinId", content.getContentId());
				intent.setClass(activity, TextDetailActivity.class);
				activity.startActivity(intent);
			}
		}

	}

	/**
	 * Caches the views of both cells in a row so that recycled rows skip findViewById.
	 */
	private class TextGridViewHolder {
		RelativeLayout cellOneLayout;
		TextView textOne;
		TextView hotTextOne;
		RelativeLayout hotLayoutOne;
		LinearLayout allLayoutOne;
		RelativeLayout cellTwoLayout;
		TextView textTwo;
		TextView hotTextTwo;
		RelativeLayout hotLayoutTwo;
		LinearLayout allLayoutTwo;
	}

}
