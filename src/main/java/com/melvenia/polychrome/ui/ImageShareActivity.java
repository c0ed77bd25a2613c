/*
 * Shows the image-sharing home screen through ImageShareView, logs each resume, and ignores every
 * onResult type.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;

import com.melvenia.control.util.PrintLog;
import com.melvenia.polychrome.ui.view.ImageShareView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 图片彩信分享首页
 */
public class ImageShareActivity extends BaseActivity {

	public static boolean visible = true;

	@Override
	public void onResult(int type, Object data) {

	}

	@Override
    public ActivityView createView() {
	    return new ImageShareView(this, this);
    }

	@Override
	protected void onResume() {
		super.onResume();
		PrintLog.i("图片分享", "onResume");
	}
	
	/**
	 * Every activity result is handed straight to the view, which relies on createView having
	 * built an ImageShareView; the superclass handler is not called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		((ImageShareView)view).handleActivityResult(requestCode, resultCode, data);
	}

}
