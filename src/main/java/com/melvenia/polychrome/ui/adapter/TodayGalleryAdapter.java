package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

/** The older "my" page's gallery of today's recommended items: one poster each. */
public class TodayGalleryAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<CRSProfile> profiles;
	private final DownLoadImage imageLoader;

	public TodayGalleryAdapter(Activity activity, ArrayList<CRSProfile> profiles) {
		this.activity = activity;
		this.profiles = profiles;
		imageLoader = new DownLoadImage(activity.getApplicationContext(), this,
				activity.getResources().getDrawable(R.drawable.default_avatar2));
	}

	@Override
	public int getCount() {
		return profiles.size();
	}

	@Override
	public Object getItem(int position) {
		return profiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView poster = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
		int width = activity.getResources().getDisplayMetrics().widthPixels / 3;
		poster.setLayoutParams(new Gallery.LayoutParams(width, width * 4 / 3));
		CRSProfile profile = profiles.get(position);
		String url = profile.getPosterUrl() != null && !profile.getPosterUrl().equals("")
				? profile.getPosterUrl() : profile.getThumbUrl();
		if (url != null && !url.equals("")) {
			imageLoader.setImgBackgroundDrawable(poster, url, position);
		} else {
			poster.setBackgroundResource(R.drawable.default_avatar2);
		}
		return poster;
	}
}
