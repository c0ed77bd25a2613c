/*
 * Shows a list of FAQ columns fetched through CaiYinFaqBiz and opens HelpDetailActivity for the
 * tapped one. initData finds the list view and starts loadFaqColumns. The RequestView callbacks in
 * that method drive the loading indicator, show the refresh view on failure and set the adapter on
 * success. Loaded columns are kept in faqColumns, which the click handler reads by row position,
 * so that list must stay in the same order as the adapter's rows. The refresh listener reruns the
 * same load.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvenia.control.bean.faq.FaqColumnInfo;
import com.melvenia.control.bean.faq.QueryMiguCloudFaqListResult;
import com.melvenia.control.biz.faq.CaiYinFaqBiz;
import com.melvenia.control.presenter.RequestView;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.HelpDetailActivity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.FaqColumnAdapter;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

import java.util.ArrayList;

public class HelpFaqPage extends ActivityView {

	ListView faqListView;
	/**
	 * Filled only by a successful load; the click handler indexes it with the tapped row's
	 * position.
	 */
	ArrayList<FaqColumnInfo> faqColumns = new ArrayList<FaqColumnInfo>();

	public HelpFaqPage(Context activity, ResultCallback callback) {
		super(activity, callback);
	}

	@Override
	protected void initData() {
		faqListView = (ListView) findView(R.id.help_faq_list_id);
		loadFaqColumns();
	}

	@Override
	protected void initEvents() {

		faqListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				Intent intent = new Intent(activity,HelpDetailActivity.class);
				// The tapped column's id and name go to the detail screen as extras under the keys
				// faqId and faqTitle.
				intent.putExtra("faqId", faqColumns.get(position).faqColumnID);
				intent.putExtra("faqTitle", faqColumns.get(position).faqColumnName);
				activity.startActivity(intent);
			}
		});
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_help_layout;
	}

	@Override
	protected void onResult(int requestCode, ResultUtil<?> result) {

	}

	@Override
	public View.OnClickListener getRefreshListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadFaqColumns();
			}
		};
	}

	public void loadFaqColumns() {
		RequestView<QueryMiguCloudFaqListResult> requestView = new RequestView<QueryMiguCloudFaqListResult>() {

			@Override
			public void onStart() {
				showLoading(R.string.loading_tip);
			}

			@Override
			public void onFailure(String error) {
				// On failure the list is left as it was and the refresh view is shown instead.
				refreshView.show();
				hideLoading();
			}

			@Override
			public void onComplete() {
				hideLoading();
			}

			@Override
			public void onSuccess(QueryMiguCloudFaqListResult result) {

				// A null result, or a missing or empty column list, ends here and leaves both
				// faqColumns and any current adapter untouched.
				if (result == null || result == null || result.faqColumnList == null || result.faqColumnList.faqColumnInfos == null || result.faqColumnList.faqColumnInfos.size() <= 0) {
					return;
				}
				// Items are appended to faqColumns, while the adapter is given the result's list
				// itself; click positions index faqColumns.
				faqColumns.addAll(result.faqColumnList.faqColumnInfos);
				FaqColumnAdapter adapter = new FaqColumnAdapter(result.faqColumnList.faqColumnInfos, activity);
				faqListView.setAdapter(adapter);
			}
		};

		CaiYinFaqBiz miguCloudFaqBiz = new CaiYinFaqBiz(activity);

		miguCloudFaqBiz.queryMiguCloudFaqList(requestView);
	}

	@Override
	protected View createTitleView() {
		return createBackPressTitle(R.string.help_title);
	}

}
