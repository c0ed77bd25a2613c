package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.MySettingsCRS;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

/**
 * The older screens' list of the content the user has set: its picture, name, and whom it shows
 * to; in the delete list each row has its check box. Later pages join the list (addData), which
 * the plain and the delete list share.
 */
public class MySettingsAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<MySettingsCRS> items;
	private final boolean deleting;
	private final DownLoadImage imageLoader;

	public MySettingsAdapter(Context context, ArrayList<MySettingsCRS> items, boolean deleting) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.deleting = deleting;
		this.imageLoader = new DownLoadImage(context, this, context.getResources().getDrawable(R.drawable.content_placeholder));
	}

	public void addData(ArrayList<MySettingsCRS> data) {
		items.addAll(data);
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
		MySettingsCRS setting = items.get(position);
		CRSProfile profile = setting.getCrsProfile();
		return bindRow(inflater, convertView, parent, imageLoader, position, profile,
				setting.getBuddiesBrief() != null ? setting.getBuddiesBrief() : setting.getSettedDate(), deleting);
	}

	/** One row: the content's thumbnail, its name, the detail line, and its check box when deleting. */
	static View bindRow(LayoutInflater inflater, View row, ViewGroup parent, DownLoadImage imageLoader, int position,
			CRSProfile profile, String detail, boolean deleting) {
		if (row == null) {
			row = inflater.inflate(R.layout.setting_list_item, parent, false);
		}
		((TextView) row.findViewById(R.id.setting_item_title)).setText(profile == null ? "" : profile.getCrsName());
		((TextView) row.findViewById(R.id.setting_item_detail)).setText(detail);
		CheckBox checkBox = (CheckBox) row.findViewById(R.id.setting_item_checkbox);
		checkBox.setVisibility(deleting ? View.VISIBLE : View.GONE);
		checkBox.setChecked(profile != null && profile.isCheck());
		if (profile != null && profile.getThumbUrl() != null) {
			imageLoader.setImgBackgroundDrawable((ImageView) row.findViewById(R.id.setting_item_image), profile.getThumbUrl(),
					position);
		}
		return row;
	}
}
