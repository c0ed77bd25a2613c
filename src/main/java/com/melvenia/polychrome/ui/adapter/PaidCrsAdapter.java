package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MyPaidCRS;
import com.melvenia.control.download.AsyncImageLoadPool;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

/**
 * Rows of the paid library: name, date of purchase and whether the item is set, with a check box
 * in the delete list. The list is kept by reference. Thumbnails come from the image cache, which
 * the library's icon task fills.
 */
public class PaidCrsAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<MyPaidCRS> items;
	private final boolean deleteMode;

	public PaidCrsAdapter(Activity activity, ArrayList<MyPaidCRS> items, boolean deleteMode) {
		this.activity = activity;
		this.items = items == null ? new ArrayList<MyPaidCRS>() : items;
		this.deleteMode = deleteMode;
	}

	/** Adds the next page after the rows already shown. */
	public void appendItems(ArrayList<MyPaidCRS> page) {
		if (page != null) {
			items.addAll(page);
		}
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
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.library_crs_list_item, parent, false);
		}
		MyPaidCRS paid = items.get(position);
		CRSProfile profile = paid.getCrsProfile();
		((TextView) convertView.findViewById(R.id.library_item_name)).setText(profile.getCrsName());
		String info = activity.getString(R.string.older_paid_date) + paid.getPaidDate();
		if (profile.getMySetting()) {
			info += "  " + activity.getString(R.string.older_is_set);
		}
		((TextView) convertView.findViewById(R.id.library_item_info)).setText(info);
		ImageView thumb = (ImageView) convertView.findViewById(R.id.library_item_thumb);
		Bitmap bitmap = AsyncImageLoadPool.getBitmapFromCache(profile.getThumbUrl());
		if (bitmap != null) {
			thumb.setImageBitmap(bitmap);
		} else {
			thumb.setImageResource(R.drawable.content_placeholder);
		}
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.library_item_checkbox);
		checkBox.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
		checkBox.setChecked(profile.isCheck());
		return convertView;
	}
}
