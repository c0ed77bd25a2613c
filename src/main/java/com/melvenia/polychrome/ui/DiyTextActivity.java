/*
 * Displays a DiyTextView and keeps its object name in step with the description string held by the
 * CaiXiangSettingLogic singleton. The name is refreshed on every resume when that string is
 * non-null, and again when request 4121 returns RESULT_OK. The singleton is reset before the
 * superclass onDestroy, so its state lasts only as long as this page.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;

import com.melvenia.control.util.CaiXiangSettingLogic;
import com.melvenia.polychrome.ui.view.DiyTextView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 文字彩印页面
 * */
public class DiyTextActivity extends BaseActivity
{
	
	@Override
	public ActivityView createView() {
		return new DiyTextView(this, this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(CaiXiangSettingLogic.getInstance().getDesString()!=null){
			((DiyTextView)view).setObjectName(CaiXiangSettingLogic.getInstance().getDesString());
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request code 4121 with RESULT_OK updates the name. Here the string is passed
		// through without the null check used in onResume.
		if(requestCode==4121 && resultCode == super.RESULT_OK){
		((DiyTextView)view).setObjectName(CaiXiangSettingLogic.getInstance().getDesString());
		}
	}
	
	@Override
    protected void onDestroy() {
		CaiXiangSettingLogic.getInstance().reset();
        super.onDestroy();
    }
	
	

	@Override
	public void onResult(int what, Object result) {
	}
	
	/**
	 * 返回执行
	 */
	@Override
	public void onBackPressed() {
		// Result code 0, the value of RESULT_CANCELED, is set before finishing so the caller's
		// onActivityResult receives it.
		setResult(0);
	    super.onBackPressed();
	}
}
