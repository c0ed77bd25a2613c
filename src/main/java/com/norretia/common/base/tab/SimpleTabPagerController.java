/*
 * Default tab controller: uses R.layout.simple_tabs as content and the TabPageIndicator found
 * there as the page indicator, with no title view, result handling or extra events.
 */
package com.norretia.common.base.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.norretia.common.base.ResultCallback;

public class SimpleTabPagerController extends TabPagerController {
	TabPageIndicator tabIndicator;

	public SimpleTabPagerController(Context context, ResultCallback callback, BaseViewPagerTabIndicatorActivity activity) {
		super(context, callback, activity);
	}

	@Override
	protected View createTitleView() {
		return null;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.simple_tabs;
	}

	@Override
	protected PageIndicator createIndicator(ViewPager pager) {
		tabIndicator = (TabPageIndicator) findViewById2(R.id.indicator);
		// fragmentCount is already set by TabPagerController.initData when this runs; a single
		// page hides the strip. Visibility is decided only here.
		tabIndicator.setVisibility(fragmentCount == 1 ? View.GONE : View.VISIBLE);
		tabIndicator.setViewPager(pager);
		return tabIndicator;
	}

	@Override
	public void onResult(int id, ResultUtil<?> result) {

	}

	@Override
	protected void initEvents() {
	}
}
