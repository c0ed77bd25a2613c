/*
 * Only supplies a CurFocusDetailView as its screen. onResult ignores every result, and the
 * activity adds no handling of its own.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.CurFocusDetailView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 查看当前关注详情界面控制器
 */
public class CurFocusDetailActivity extends BaseActivity {

	@Override
	public void onResult(int what, Object obj) {
		
	}
	@Override
	public ActivityView createView() {
		return new CurFocusDetailView(this, this);
	}
}
