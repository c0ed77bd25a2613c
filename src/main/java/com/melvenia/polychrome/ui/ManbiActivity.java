/*
 * Shows the points balance, fetching it again on every resume on a worker thread. initEvents only
 * sets loadingPending, so the grey loading indicator appears on the first resume after it and not
 * on later ones.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.biz.CaiYinJiFenManBiBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.ManbiBalanceView;
import com.melvenia.polychrome.util.LogUtil;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class ManbiActivity extends BaseActivity {

	private boolean loadingPending = false;

	@Override
	public void onResult(int where, Object result) {

	}

	@Override
	public ActivityView createView() {
		return new ManbiBalanceView(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (loadingPending) {
			view.showGreyLoading(R.string.loading_tip);
		}
		loadingPending = false;
		loadPointsBalance();
	}

	@Override
	public void initEvents() {
		super.initEvents();
		loadingPending = true;
	}

	private void loadPointsBalance() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CaiYinJiFenManBiBiz mCaiYinJiFenManBiBiz = new CaiYinJiFenManBiBiz(
						ManbiActivity.this);
				ResultUtil<PointsBalance> result = mCaiYinJiFenManBiBiz
						.getPointsBalance();
				// On success the balance is wrapped in a new status-1 result; on failure the view
				// receives null under 4098 rather than the failed result.
				if (result != null && result.isSuccessed()) {
					PointsBalance data = result.getAttachObj();
					view.postResult(4098,
							new ResultUtil<PointsBalance>(1, "", data));
				} else {
					LogUtil.log("获取漫币失败");
					view.postResult(4098, null);
				}

			}
		}).start();
	}

}
