package com.melvenia.polychrome.ui.fragment;

import android.view.View;

import com.melvenia.polychrome.ui.R;
import com.norretia.common.base.BaseFragment;

/**
 * 
 * @ClassName: BrandEventFragment 
 *
 */
public class BrandEventFragment extends BaseFragment {

	@Override
	public int getLayoutId() {
		return R.layout.brand_event_layout;
	}

	@Override
	public void initViews(View contentView) {
		
	}

	@Override
	public void initListeners() {
		
	}

	@Override
	public void initData() {
		// Only the first call marks the view initialised. Later calls, or calls after data is
		// loaded, return at once.
		if(isViewInited() || isDataLoaded()) {
			return;
		}
		
		setViewInited(true);
	}

	@Override
	public void loadData() {
		
	}
}
