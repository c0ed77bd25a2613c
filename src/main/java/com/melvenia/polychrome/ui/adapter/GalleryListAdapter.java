package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

/**
 * The older gallery's list rows. The same adapter serves the delete pages, where a row click flips
 * the profile's check flag, so a checked row is drawn in the selection colour.
 */
public class GalleryListAdapter extends CrsListAdapter {

	public GalleryListAdapter(Activity activity, ArrayList<CRSProfile> profiles) {
		super(activity, profiles, false, false);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		if (profiles.get(position).isCheck()) {
			row.findViewById(R.id.layout).setBackgroundColor(
					activity.getResources().getColor(R.color.list_item_sel_bg));
		}
		return row;
	}
}
