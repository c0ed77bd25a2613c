package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.polychrome.bean.base.CaiXiangShowingObject;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;

import java.io.File;
import java.util.ArrayList;

/**
 * PersonCallSinceShowActivity's content shown on calls: the downloaded picture, for whom it shows
 * (the number, or its greeting) and until when.
 */
public class ShowingAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<CaiXiangShowingObject> items;

	public ShowingAdapter(Context context, ArrayList<CaiXiangShowingObject> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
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
			convertView = inflater.inflate(R.layout.setting_list_item, parent, false);
			convertView.findViewById(R.id.setting_item_checkbox).setVisibility(View.GONE);
		}
		CaiXiangShowingObject showing = items.get(position);
		boolean forCaller = "1".equals(showing.getShow_method());
		((TextView) convertView.findViewById(R.id.setting_item_title)).setText(forCaller ? showing.getMissdn()
				: showing.getGreeting());
		((TextView) convertView.findViewById(R.id.setting_item_detail)).setText(showing.getGuoQiDate());
		ImageView image = (ImageView) convertView.findViewById(R.id.setting_item_image);
		String path = AppSettings.buildImagePath(showing.getUrl());
		if (new File(path).isFile()) {
			image.setImageBitmap(BitmapFactory.decodeFile(path));
		} else {
			image.setImageResource(R.drawable.content_placeholder);
		}
		return convertView;
	}
}
