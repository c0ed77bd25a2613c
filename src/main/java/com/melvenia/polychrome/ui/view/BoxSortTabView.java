/*
 * Builds a tab pager of box categories. The refresh listener shows a loading tip and asks the
 * callback for code 4098. When onResult gets that code with a successful result, each category
 * becomes a tab paired with a CaiyinBoxMainFragment; on failure the refresh view is shown instead.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.view.View;

import com.melvenia.control.bean.BoxSortResult;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.fragment.CaiyinBoxMainFragment;
import com.norretia.common.base.BaseFragment;
import com.norretia.common.base.ResultCallback;
import com.norretia.common.base.tab.BaseViewPagerTabIndicatorActivity;
import com.norretia.common.base.tab.SimpleTabPagerController;
import com.norretia.common.base.tab.TabInfo;

import java.util.ArrayList;

public class BoxSortTabView extends SimpleTabPagerController {
	public BoxSortTabView(Context activity, ResultCallback callback,
			BaseViewPagerTabIndicatorActivity aty) {
		super(activity, callback, aty);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.simple_box_tabs;
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected View createTitleView() {
		return null;
	}

	@Override
	public View.OnClickListener getRefreshListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showLoading(R.string.loading_tip);
				// The load result comes back through onResult with this same code, and that is
				// where the loading tip is hidden.
				callback.onResult(4098, null);
			}
		};
	}

	@Override
	public void onResult(int resultCode, ResultUtil<?> result) {
		switch (resultCode) {
		// 分类加载结果
		case 4098:
			hideLoading();
			// A success whose attached object is null adds no tabs and does not show the refresh
			// view either.
			if (result != null && result.isSuccessed()) {
				BoxSortResult sortResult = (BoxSortResult) result
						.getAttachObj();
				if (sortResult != null) {
					addSortTabs(sortResult);
				}
			} else {
				showRefreshView();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Tabs and fragments are kept in parallel lists so that entry i of each describes the same
	 * category. They are fields, so each successful load appends to what is already there.
	 */
	ArrayList<BaseFragment> sortFragments = new ArrayList<BaseFragment>();
	ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();

	/**
	 * 添加标签
	 */
	private void addSortTabs(BoxSortResult sortResult) {
		for (int i = 0; i < sortResult.boxSortList.getContentSortList()
				.size(); i++) {
			// Tab ids start at 1, so the third category gets id 3, and only the first tab is
			// passed true. Each fragment gets its category's sort id.
			tabs.add(new TabInfo(i + 1, sortResult.boxSortList
					.getContentSortList().get(i).getSortName(), i == 0));
			sortFragments.add(new CaiyinBoxMainFragment(sortResult
					.boxSortList.getContentSortList().get(i).getSortId()));
		}
		updateFragments(sortFragments, tabs);
	}

}
