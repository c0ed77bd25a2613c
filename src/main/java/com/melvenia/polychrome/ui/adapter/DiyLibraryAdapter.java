package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.bean.MyDIYCRS;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

/**
 * Rows of the user's DIY items: thumbnail, name, upload date and review state ("1" passed, "2"
 * refused, anything else in review), with a check box in the delete list. The list is kept by
 * reference.
 */
public class DiyLibraryAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<MyDIYCRS> items;
	private final boolean deleteMode;
	private final DownLoadImage imageLoader;

	public DiyLibraryAdapter(Activity activity, ArrayList<MyDIYCRS> items, boolean deleteMode) {
		this.activity = activity;
		this.items = items == null ? new ArrayList<MyDIYCRS>() : items;
		this.deleteMode = deleteMode;
		imageLoader = new DownLoadImage(activity, this, activity.getResources().getDrawable(R.drawable.content_placeholder), true);
	}

	/** Adds the next page after the rows already shown. */
	public void addData(ArrayList<MyDIYCRS> page) {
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
		MyDIYCRS diy = items.get(position);
		((TextView) convertView.findViewById(R.id.library_item_name)).setText(diy.getCrsProfile().getCrsName());
		int state = "1".equals(diy.getVerifyState()) ? R.string.list_through_diy
				: "2".equals(diy.getVerifyState()) ? R.string.list_no_through_diy : R.string.list_in_the_review;
		((TextView) convertView.findViewById(R.id.library_item_info)).setText(
				activity.getString(R.string.caixiang_diy_list_adapter_upload_date) + diy.getDiyDate() + "  " + activity.getString(state));
		String thumbUrl = diy.getCrsProfile().getThumbUrl();
		if (thumbUrl != null && !thumbUrl.equals("")) {
			imageLoader.setImgBackgroundDrawable((ImageView) convertView.findViewById(R.id.library_item_thumb), thumbUrl, position);
		}
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.library_item_checkbox);
		checkBox.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
		checkBox.setChecked(diy.getCrsProfile().isCheck());
		return convertView;
	}
}
