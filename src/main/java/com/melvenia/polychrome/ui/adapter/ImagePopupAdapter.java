/*
 * Shows a grid of local drawable resources as circular images and reports the tapped index to an
 * optional ImageSelectListener. setImageResIds replaces the array and refreshes the grid. Until it
 * is called, the grid has no items.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.widget.CircularImage;

public class ImagePopupAdapter extends BaseAdapter {
	private Context context = null;
	private int[] imageResIds;
	ImageSelectListener listener;

	/**
	 * Receives the index into the array passed to setImageResIds.
	 */
	public interface ImageSelectListener {
		void onItemSelected(int position);
	}

	public ImagePopupAdapter(Context context) {
		super();
		this.context = context;

	}

	public void setImageResIds(int[] imageResIds) {
		this.imageResIds = imageResIds;
		// Notifying makes the grid redraw from the new array. A null or empty array gives zero
		// items.
		this.notifyDataSetChanged();
	}

	public void setListener(ImageSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (imageResIds != null && imageResIds.length > 0) {
			count = imageResIds.length;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the drawable resource ID boxed as an Integer.
		return imageResIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;

		if (convertView == null) {
			holder = new ImageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.image_popup_gridview_item, null);

			holder.image = ((CircularImage) convertView.findViewById(R.id.image_popup_gridview_item_iv));
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		holder.image.setImageResource(imageResIds[position]);
		// The listener field is read at click time, so a listener set after binding still receives
		// taps. The position is the one from this bind.
		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onItemSelected(position);
				}
			}
		});

		return convertView;
	}

	private class ImageViewHolder {
		CircularImage image;
	}
}
