/*
 * Lists intercepted call records in a ListView. initData reads them through InterceptRecordBiz and
 * binds them with an InterceptRecordAdapter, using the host activity as the Context.
 */
package com.melvenia.polychrome.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melvenia.control.bean.HarassMobile;
import com.melvenia.control.biz.InterceptRecordBiz;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.InterceptRecordAdapter;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.tab.BaseViewPagerTabIndicatorActivity;

import java.util.List;

/**
 * @ClassName: InterceptRecordFragment
 */
public class InterceptRecordFragment extends BaseFragment {
	protected BaseViewPagerTabIndicatorActivity activity;
	private ListView listView;
	private InterceptRecordAdapter adapter;
	private List<HarassMobile> records;
	
	private boolean needLoad = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The host must be a BaseViewPagerTabIndicatorActivity, or this cast throws
		// ClassCastException.
		activity = (BaseViewPagerTabIndicatorActivity) getActivity();
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_interceptrecord;
	}

	@Override
	public void initViews(View v) {
		// Covers the case where the host was still null in onCreate.
		if (activity == null) {
			activity = (BaseViewPagerTabIndicatorActivity) getActivity();
		}
		listView = (ListView) v.findViewById(R.id.intercept_record_lv);
	}

	@Override
	public void initListeners() {

	}

	@Override
	public void initData() {
		// needLoad is never cleared in this class, so each call re-reads the records and installs
		// a fresh adapter. listView must already be set by initViews.
		if (needLoad) {
			InterceptRecordBiz biz = new InterceptRecordBiz(activity);
			// No selection arguments, with a "date desc" ordering.
			records = biz.getListByFilter(null, null, "date desc");
			
			adapter = new InterceptRecordAdapter(activity, records);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void loadData() {
	}
}
