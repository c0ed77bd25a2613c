/*
 * Shows a pager of pages supplied by FenZhongIndexAdapter, with no title view. Clicking the page
 * at position 1 finishes the hosting activity. All setup happens in initData: the adapter gets its
 * click listener and is then attached to the pager. initEvents and onResult do nothing.
 */
package com.melvenia.polychrome.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.adapter.FenZhongIndexAdapter;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.ResultCallback;

public class FenZhongIndexView extends ActivityView{
	
	private ViewPager pager;
	private FenZhongIndexAdapter adapter;
	
	public FenZhongIndexView(Context context, ResultCallback callback) {
		super(context, callback);
	}

	@Override
	protected void onResult(int resultCode, ResultUtil<?> util) {
		
	}

	@Override
	protected View createTitleView() {
		return null;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_fenzhong_index;
	}

	@Override
	protected void initData() {
		pager = (ViewPager) findViewById2(R.id.viewpager);
		adapter = new FenZhongIndexAdapter(context);
		adapter.setListener(new FenZhongIndexAdapter.OnFenZhongPageClickListener() {
			
			@Override
			public void onPageClick(int position) {
				// Clicks on every other page are ignored.
				if (position==1) {
					activity.finish();
				}
			}
		});
		pager.setAdapter(adapter);
	}

	@Override
	protected void initEvents() {
		
	}
}
