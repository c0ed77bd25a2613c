/*
 * Shows a vertical list of pictures whose paths, together with the screen title, come from the
 * launching intent's extras.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.StatusImageAdapter;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class PicReviewView extends ActivityView {

	ListView reviewList;
	ArrayList<String> picList = new ArrayList<String>();

	public PicReviewView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		reviewList = (ListView) findViewById(R.id.review_listview);

		// Without extras the list gets no adapter and stays empty. With extras, the "piclist"
		// strings feed the adapter and the "title" extra is passed to setTitle.
		if (activity.getIntent() != null
				&& activity.getIntent().getExtras() != null) {
			picList = activity.getIntent().getExtras()
					.getStringArrayList("piclist");
			setTitle(activity.getIntent().getExtras().getString("title"));

			StatusImageAdapter adapter = new StatusImageAdapter(picList,
					activity);

			reviewList.setAdapter(adapter);
		}
	}

	@Override
	protected void initEvents() {

	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_my_status_review_layout;
	}

	@Override
	protected void onResult(int what, ResultUtil<?> result) {

	}

	@Override
	protected View createTitleView() {
		// The title bar is built with a fixed label; initData later passes the "title" extra to
		// setTitle.
		View titleView = createBackPressTitle(R.string.about_us);

		return titleView;
	}

}
