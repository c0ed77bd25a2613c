/*
 * Screen built entirely by ProfitSearchView; onResult is empty, so any result posted back to the
 * activity is ignored.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.ProfitSearchView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

//查询彩印APP收益情况
public class ProfitSearchActivity extends BaseActivity {

	@Override
	public void onResult(int what, Object obj) {
		
	}

	@Override
	public ActivityView createView() {
		return new ProfitSearchView(this, this);
	}

}
