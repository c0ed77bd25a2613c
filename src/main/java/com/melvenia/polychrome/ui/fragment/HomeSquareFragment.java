package com.melvenia.polychrome.ui.fragment;

import com.melvenia.polychrome.ui.R;

/**
 * 
 * @ClassName: HomeSquareFragment 
 * An empty tab like HomeRecommendFragment, on its own layout.
 */
public class HomeSquareFragment extends HomeRecommendFragment {

	@Override
	public int getLayoutId() {
		return R.layout.home_square_layout;
	}
}
