package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvenia.control.bean.BuddySettingsCRS;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

/**
 * The older screens' list of the content others have set for the user: its picture, name, and who
 * set it. Later pages join the list (addData).
 */
public class BuddySettingsAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<BuddySettingsCRS> items;
	private final boolean deleting;
	private final DownLoadImage imageLoader;

	public BuddySettingsAdapter(Context context, ArrayList<BuddySettingsCRS> items, boolean deleting) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.deleting = deleting;
		this.imageLoader = new DownLoadImage(context, this, context.getResources().getDrawable(R.drawable.content_placeholder));
	}

	public void addData(ArrayList<BuddySettingsCRS> data) {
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
		BuddySettingsCRS setting = items.get(position);
		String who = setting.getBuddyNickname() != null ? setting.getBuddyNickname() : setting.getBuddyMsisdn();
		return MySettingsAdapter.bindRow(inflater, convertView, parent, imageLoader, position, setting.getCrsProfile(), who,
				deleting);
	}
}
