/*
 * Shows FenZhongIndexView as a full-screen page with no title bar. onResult handles no codes.
 */
package com.melvenia.polychrome.ui;

import android.view.Window;
import android.view.WindowManager;

import com.melvenia.polychrome.ui.view.FenZhongIndexView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 分钟宝首页引导页
 *
 */
public class FenZhongIndexActivity extends BaseActivity {

	@Override
	public void preInit() {
		// Both window changes are made before super.preInit, because requestWindowFeature only
		// takes effect before the content view is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.preInit();
	}
	
	@Override
	public void onResult(int what, Object obj) {
		
	}

	@Override
	public ActivityView createView() {
		return new FenZhongIndexView(FenZhongIndexActivity.this, this);
	}
	
}
