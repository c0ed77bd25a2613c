/*
 * Lays out Content items two per row, with each cell sized to half the screen width minus 20dp and
 * a 4:3 aspect. getCount rounds the item count up to whole rows. getView binds items 2·position
 * and 2·position+1 into the left and right cells through bindCell, which hides the right cell when
 * the count is odd. The list given to the constructor is held by reference and grown in place by
 * addItems. Rows are drawn only from that list; setItems stores its argument in sourceItems
 * instead. The handler and listener pair turn result codes into toast-style messages.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.Content;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.biz.Interface.PolychromeShowListener;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.ScreenUtil;

import java.util.ArrayList;

public class FlowerGridAdapter extends SelectableAdapter {
	DownLoadImage imageLoader = null;
	private Activity activity;
	/**
	 * Replaced by the constructor's argument. addItems calls addAll on it, so a null argument
	 * fails there.
	 */
	private ArrayList<Content> items = new ArrayList<Content>();
	private ArrayList sourceItems;
	private LayoutInflater inflater;
	private Context context;
	private int cellWidth = 0;
	private int cellHeight = 0;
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

	public FlowerGridAdapter(ArrayList<Content> itemList, Activity activity) {
		this.activity = activity;
		context = activity.getApplicationContext();
		inflater = LayoutInflater.from(context);

		Drawable defaultDrawable = context.getResources().getDrawable(
				R.drawable.default_avatar1);
		imageLoader = new DownLoadImage(context, this, defaultDrawable, true);
		// Example: if the screen is 1080px wide and dip2px(20) gives 60, each cell is (1080−60)/2
		// = 510 wide and 510*3/4 = 382 high, since integer division truncates 382.5.
		cellWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(20.0F)) / 2;
		cellHeight = cellWidth * 3 / 4;
		items = itemList;

	}
	/**
	 * A null or empty batch is ignored and triggers no refresh. Items are appended to the caller's
	 * own list, because it is shared by reference.
	 */
	public void addItems(ArrayList<Content> addList) {
		if (addList != null && addList.size() > 0) {
			items.addAll(addList);
			this.notifyDataSetChanged();
		}
		
	}

	@Override
	public void setItems(ArrayList items) {
		this.sourceItems = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: 5 items give 5/2 = 2 plus 1 for the remainder, so 3 rows, and the third row's
		// right cell stays empty. A null or empty list gives 0.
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
		FlowerGridViewHolder viewHolder;
		/* 更新一个Item View */
		if (convertView == null) {
			viewHolder = new FlowerGridViewHolder();
			convertView = inflater.inflate(
					R.layout.polychrome_market_polychrome_text_list_item, null);

			viewHolder.cellOneLayout = (RelativeLayout) convertView
					.findViewById(R.id.polychrome_market_haibao_one_relative);
			// The cell size is applied only at inflation; recycled rows keep it.
			viewHolder.cellOneLayout.setLayoutParams(new LinearLayout.LayoutParams(
					cellWidth, cellHeight));
			viewHolder.flowerOne = (ImageView)convertView.findViewById(R.id.hot_flower);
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
			viewHolder.flowerTwo = (ImageView)convertView.findViewById(R.id.hot_flower1);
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
			viewHolder = (FlowerGridViewHolder) convertView.getTag();
		}

		// Row r shows items 2r and 2r+1; with r=2 that is items 4 and 5.
		bindCell(position * 2, viewHolder.textOne,viewHolder.flowerOne, viewHolder.hotTextOne, viewHolder.cellOneLayout,
				viewHolder.allLayoutOne, viewHolder.hotLayoutOne);
		bindCell(position * 2 + 1, viewHolder.textTwo, viewHolder.flowerTwo, viewHolder.hotTextTwo, viewHolder.cellTwoLayout,
				viewHolder.allLayoutTwo, viewHolder.hotLayoutTwo);
		return convertView;
	}

	private void bindCell(int position, TextView textView, ImageView flowerImage, TextView hotText,
			RelativeLayout cellLayout, LinearLayout allLayout, RelativeLayout hotLayout) {
		// An index past the end hides the cell's contents. This covers the right cell of the last
		// row when the count is odd.
		if (position < items.size()) {
			Object item = items.get(position);
			if (item instanceof Content) {
				Content content = (Content) item;
				// The flower icon is hidden on every bind.
				flowerImage.setVisibility(View.INVISIBLE);
				// A null or empty text hides the whole cell, including cellLayout, and returns
				// early. The next non-empty bind restores cellLayout.
				if (content.getContentText() == null
						|| content.getContentText().equals("")) {
					textView.setVisibility(View.INVISIBLE);
					cellLayout.setVisibility(View.INVISIBLE);
					hotText.setVisibility(View.INVISIBLE);
					allLayout.setVisibility(View.INVISIBLE);
					hotLayout.setVisibility(View.INVISIBLE);
					return;
				}

				textView.setText(content.getContentText());
				allLayout.setVisibility(View.VISIBLE);
				textView.setVisibility(View.VISIBLE);
				cellLayout.setVisibility(View.VISIBLE);
				// The text view's id is set to the item's flat index.
				textView.setId(position);
				// The count text is set to the value, or to "0" when it is empty. In both cases
				// hotText stays invisible and only its container is shown.
				if (content.getFlowers() != null
						&& !content.getFlowers().equals("")) {
					hotText.setVisibility(View.INVISIBLE);
					hotText.setText(content.getFlowers());
					hotLayout.setVisibility(View.VISIBLE);
				} else {
					hotText.setVisibility(View.INVISIBLE);
					hotText.setText("0");
					hotLayout.setVisibility(View.VISIBLE);
					
				}

			}
		} else {
			flowerImage.setVisibility(View.INVISIBLE);
			textView.setVisibility(View.INVISIBLE);
			hotText.setVisibility(View.INVISIBLE);
			allLayout.setVisibility(View.INVISIBLE);
			hotLayout.setVisibility(View.INVISIBLE);
		}
	}

	private class FlowerGridViewHolder {
		RelativeLayout cellOneLayout;
		TextView textOne;
		TextView hotTextOne;
		RelativeLayout hotLayoutOne;
		LinearLayout allLayoutOne;
		ImageView flowerOne;
		RelativeLayout cellTwoLayout;
		TextView textTwo;
		TextView hotTextTwo;
		RelativeLayout hotLayoutTwo;
		LinearLayout allLayoutTwo;
		ImageView flowerTwo;
	}

}
