/*
 * Shows the user's points balance. initEvents shows a grey loading tip and fetches the balance,
 * and onResume fetches again on later returns when the network check passes. Each fetch runs on
 * its own thread and posts a 4098 result: code 1 with the balance, or code 0 with null.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.biz.CaiYinJiFenManBiBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.polychrome.ui.view.JifenView;
import com.melvenia.polychrome.util.LogUtil;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 我的积分界面
 */
public class JiFenActivity extends BaseActivity {

	private boolean needRefresh = false;

	@Override
	public void onResult(int type, Object data) {
	}

	@Override
	public ActivityView createView() {
		// Set while the view is built so that the first onResume after creation skips the fetch,
		// leaving the first load to initEvents.
		needRefresh = true;
		return new JifenView(this, this);
	}

	/**
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// needRefresh is cleared after every resume, so only the first one is skipped; for
		// example, coming back from another screen with the network up reloads the balance.
		if (!needRefresh && Setting.loadNetWorkStatu()) {
			LogUtil.log("onResume getJifen");
			loadPointsBalance();
		}
		needRefresh = false;
	}

	/**
	 * @see com.norretia.common.base.BaseActivity#initEvents()
	 */
	@Override
	public void initEvents() {
		super.initEvents();
		view.showGreyLoading(R.string.loading_tip);
		loadPointsBalance();
	}
	   
	private void loadPointsBalance() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				 CaiYinJiFenManBiBiz biz = new CaiYinJiFenManBiBiz(JiFenActivity.this);
				 ResultUtil<PointsBalance> resultUtil = biz.getPointsBalance();
				 if(resultUtil != null && resultUtil.isSuccessed()){
					 PointsBalance list = resultUtil.getAttachObj();
					 view.postResult(4098, new ResultUtil<PointsBalance>(
								1, "", list));
				 }else{
					 view.postResult(4098, new ResultUtil<PointsBalance>(
								0, "", null));
				}
			}
		}).start();
	}
}
