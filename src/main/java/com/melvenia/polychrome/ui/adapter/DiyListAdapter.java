package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.melvenia.control.bean.MyDIYCRS;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

/**
 * The person centre's DIY rows. The same adapter serves the delete page, where a row click flips
 * the item's check flag, so a checked row is drawn in the selection colour (as GalleryListAdapter
 * does for the bought and collected rows).
 */
public class DiyListAdapter extends DiyLibraryAdapter {

	private final Activity activity;
	private final ArrayList<MyDIYCRS> items;

	public DiyListAdapter(Activity activity, ArrayList<MyDIYCRS> items) {
		super(activity, items, false);
		this.activity = activity;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		row.setBackgroundColor(items.get(position).getCrsProfile().isCheck()
				? activity.getResources().getColor(R.color.list_item_sel_bg) : Color.TRANSPARENT);
		return row;
	}
}
