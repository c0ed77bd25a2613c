/*
 * Shows the black/white list manager through a BwManagerView; every result the view reports is
 * ignored.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.BwManagerView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class BWManagerActivity extends BaseActivity {

	@Override
	public void onResult(int action, Object obj) {

	}

	@Override
	public ActivityView createView() {
		return new BwManagerView(this, this);
	}
}
