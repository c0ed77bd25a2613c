/*
 * Shows the balance after a conversion. initEvents shows a loading tip and fetches the points
 * balance on a new thread, which posts it to the view under 4098. A 4098 coming back from the view
 * runs the same fetch again.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.biz.CaiYinJiFenManBiBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.ConvertManbiSuccessView;
import com.melvenia.polychrome.util.LogUtil;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 兑换漫币成功界面
 */
public class ConvertToManbiSuccessActivity extends BaseActivity {
	@Override
	public void onResult(int what, Object obj) {
		switch (what) {
		case 4098:
			loadPointsBalance();
			break;
		}
	}
	

	@Override
	public ActivityView createView() {
		return new ConvertManbiSuccessView(this, this);
	}

	@Override
	public void initEvents() {
		super.initEvents();
		view.showLoading(R.string.loading_tip);
		loadPointsBalance();
	}
	
	
	/**
	 * 获取积分余额并交给界面显示
	 */
	private void loadPointsBalance() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				
				CaiYinJiFenManBiBiz caiYinJiFenManBiBiz = new CaiYinJiFenManBiBiz(ConvertToManbiSuccessActivity.this);

				ResultUtil<PointsBalance> result = caiYinJiFenManBiBiz.getPointsBalance();
				PointsBalance pointsBalance = null;
				// A null or failed result posts null instead of a ResultUtil, so the view gets one
				// 4098 for each fetch either way.
				if (result != null && result.isSuccessed()) {
					pointsBalance = result.getAttachObj();
					view.postResult(4098, new ResultUtil<PointsBalance>(
							1, "", pointsBalance));
				} else {
					LogUtil.debug("获取漫币失败");
					view.postResult(4098, null);
				}
			}

		});
		thread.start();
	}
	
	
}
