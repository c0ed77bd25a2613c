/*
 * Shows the points description page through JifenDescriptionView and ignores every onResult type;
 * on destroy it calls the view's onDestroy after the superclass's.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.JifenDescriptionView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 积分说明界面
 */
public class JiFenDescriptionActivity extends BaseActivity{
	
	@Override
	public void onResult(int type, Object data) {
		
	}

	@Override
	public ActivityView createView() {
		return new JifenDescriptionView(this,this);
	}

	
	 @Override
		protected void onDestroy() {
			 super.onDestroy();
			 view.onDestroy();
		}


}
