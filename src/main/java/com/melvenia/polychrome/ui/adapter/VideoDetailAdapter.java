/*
 * Shows one image per URL string, loading each into the row's image view through DownLoadImage.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;

import java.util.List;

public class VideoDetailAdapter extends BaseAdapter {


	/**
	 * getCount and getItem read urls, and getView also uses context and imageDownloader; all three
	 * are package-visible fields that are not set in this class, so they must be assigned before
	 * the adapter is used.
	 */
	Context context;
	List<String>urls;
	DownLoadImage imageDownloader = null;
	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		VideoDetailViewHolder holder = null;
		if (convertView != null) {
			view = convertView;
			holder = (VideoDetailViewHolder) view.getTag();
		} else {
			view = View.inflate(context, R.layout.video_detail_item_layout,
					null);
			holder = new VideoDetailViewHolder();
			holder.imageView = (ImageView) view
					.findViewById(R.id.video_detail_item_img);
			view.setTag(holder);
		}
		// A negative position is wrapped by adding the list size, so -1 with 5 URLs loads index 4;
		// this covers values down to minus the size.
		if (position < 0) {
			position += urls.size();
		}
		imageDownloader.setImgBackgroundDrawable(holder.imageView, urls.get(position),position);
		return view;
	}

	private class VideoDetailViewHolder {
		ImageView imageView;
	}

}
