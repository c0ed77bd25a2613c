/*
 * Feeds a list view with FAQ entries, one row per FaqPoint, and renders each entry's HTML content
 * in a WebView inside an inflated help row. Rows are recycled through a view holder stored as the
 * row's tag, so binding a row only reloads its web content.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvenia.control.bean.faq.FaqPoint;
import com.melvenia.polychrome.ui.R;

import java.util.ArrayList;

public class FaqAdapter extends BaseAdapter {
	public ArrayList<FaqPoint> faqPoints = new ArrayList<FaqPoint>();;
	public Context context;

	public FaqAdapter(ArrayList<FaqPoint> faqPoints, Activity activity) {
		this.faqPoints = faqPoints;
		this.context = activity;

	}

	@Override
	public int getCount() {

		int size = 0;
		// A null list and an empty list both count as zero rows, so the list shows nothing instead
		// of throwing.
		if (faqPoints != null && faqPoints.size() > 0) {
			size = faqPoints.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {

		// Unlike getCount there is no null or bounds check here, so callers must pass a position
		// below getCount.
		return faqPoints.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FaqViewHolder holder = null;
		if (convertView == null) {
			holder = new FaqViewHolder();
			convertView = View.inflate(context, R.layout.help_detail_layout,
					null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.help_title_item);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.help_content_id);
			holder.webView = (WebView) convertView
					.findViewById(R.id.help_content_wv);
			convertView.setTag(holder);
		} else {
			holder = (FaqViewHolder) convertView.getTag();
		}

		// If the list has shrunk below this position, nothing is loaded and the recycled row keeps
		// whatever content it showed last.
		if (faqPoints != null && faqPoints.size() > position) {
			FaqPoint faqPoint = faqPoints.get(position);
			
			// The content is loaded as UTF-8 HTML, and the base URL given here is what relative
			// references inside that HTML resolve against.
			holder.webView.loadDataWithBaseURL("http://help.example",  faqPoint.faqPointContent, "text/html", "utf-8", null);
		}

		return convertView;
	}

	public class FaqViewHolder {
		TextView titleText;
		TextView contentText;
		WebView webView;
	}
}
