package com.melvenia.polychrome.ui.fragment;

import com.melvenia.polychrome.ui.R;

/**
 * 
 * @ClassName: BrandStreetFragment 
 * An empty tab like HomeRecommendFragment, on its own layout.
 */
public class BrandStreetFragment extends HomeRecommendFragment {

	@Override
	public int getLayoutId() {
		return R.layout.brand_street_layout;
	}
}
