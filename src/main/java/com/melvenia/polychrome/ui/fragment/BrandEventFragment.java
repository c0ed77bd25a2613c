package com.melvenia.polychrome.ui.fragment;

import com.melvenia.polychrome.ui.R;

/**
 * 
 * @ClassName: BrandEventFragment 
 * An empty tab like HomeRecommendFragment, on its own layout.
 */
public class BrandEventFragment extends HomeRecommendFragment {

	@Override
	public int getLayoutId() {
		return R.layout.brand_event_layout;
	}
}
