/*
 * Shows the points of one FAQ entry in a list. The entry id and title come from the launching
 * intent's extras. A non-empty id starts a CaiYinFaqBiz query whose RequestView callbacks drive
 * the loading indicator and, on success, append the returned points to the adapter's list. On
 * failure the refresh view is shown, and its listener repeats the query with the stored id.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.melvenia.control.bean.faq.FaqPoint;
import com.melvenia.control.bean.faq.QueryMiguCloudFaqInfoResult;
import com.melvenia.control.biz.faq.CaiYinFaqBiz;
import com.melvenia.control.presenter.RequestView;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.FaqAdapter;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class HelpFaqView extends ActivityView {
	ListView faqListView;
	FaqAdapter faqAdapter;
	/**
	 * Stays empty until initEvents reads the extra; neither initEvents nor the refresh listener
	 * queries while it is empty.
	 */
	String faqId = "";
	ArrayList<FaqPoint> faqPoints = new ArrayList<FaqPoint>();

	public HelpFaqView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void initData() {
		faqListView = (ListView) findViewById(R.id.help_faq_list_id);
		// faqPoints is passed to the adapter, and onSuccess adds to this same list before calling
		// notifyDataSetChanged.
		faqAdapter = new FaqAdapter(faqPoints, activity);
		faqListView.setAdapter(faqAdapter);
	}

	@Override
	protected void initEvents() {
		if (activity != null && activity.getIntent() != null
				&& activity.getIntent().getExtras() != null) {
			faqId = activity.getIntent().getExtras().getString("faqId");
			String faqTitle = activity.getIntent().getExtras()
					.getString("faqTitle");
			if (!TextUtils.isEmpty(faqId)) {
				loadFaq(faqId);
			}
			// A non-empty title is passed to setTitle; otherwise the fixed title from
			// createTitleView stays.
			if (!TextUtils.isEmpty(faqTitle)) {
				setTitle(faqTitle);
			}
		}

	}

	@Override
	public OnClickListener getRefreshListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(faqId)) {
					loadFaq(faqId);
				}
			}
		};
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_help_layout;
	}

	@Override
	protected void onResult(int type, ResultUtil<?> result) {

	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle("使用帮助详情");
	}

	private void loadFaq(String faqId) {
		RequestView<QueryMiguCloudFaqInfoResult> requestView = new RequestView<QueryMiguCloudFaqInfoResult>() {

			@Override
			public void onStart() {
				showLoading(R.string.loading_tip);
			}

			@Override
			public void onFailure(String msg) {
				refreshView.show();
				hideLoading();
			}

			@Override
			public void onComplete() {
				hideLoading();
			}

			@Override
			public void onSuccess(QueryMiguCloudFaqInfoResult result) {
				// Points are added only when every level down to faqPoints is non-null and the
				// list is non-empty; otherwise the list is left unchanged.
				if (result != null && result != null && result.faqInfo != null) {
					if (result.faqInfo.faqPointList != null
							&& result.faqInfo.faqPointList.faqPoints != null
							&& result.faqInfo.faqPointList.faqPoints.size() > 0) {
						faqPoints.addAll(result.faqInfo.faqPointList.faqPoints);
						if (faqAdapter != null)
							faqAdapter.notifyDataSetChanged();
					}
				}
			}
		};
		CaiYinFaqBiz faqBiz = new CaiYinFaqBiz(activity);
		faqBiz.queryMiguCloudFaqInfo(requestView, faqId);

	}
}
