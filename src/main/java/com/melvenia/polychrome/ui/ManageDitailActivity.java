/*
 * Shows a fee detail list: initEvents feeds 4098 into onResult, which posts 2457 to the view and
 * starts a worker thread that fetches the bill list. That thread posts 4098 with a status-1 result
 * holding the list on success, or a status-0 result with null otherwise.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.BillListResult;
import com.melvenia.control.biz.CaiYinAdminBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.FeeDetailView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.List;

/**
 * 缴费明细
 * 
 */
public class ManageDitailActivity extends BaseActivity {

	/**
	 * 4098 is both the local trigger sent from initEvents and the code of the list result the
	 * worker posts to the view.
	 */
	@Override
	public void onResult(int where, Object result) {
		switch (where) {
		case 4098:
			view.postResult(2457, null);
			loadBillList();
			break;

		default:
			break;
		}
	}

	@Override
	public ActivityView createView() {
		return new FeeDetailView(ManageDitailActivity.this, this);
	}

	@Override
	public void initEvents() {

		super.initEvents();
		onResult(4098, null);
	}

	private void loadBillList() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				CaiYinAdminBiz client = new CaiYinAdminBiz(
						ManageDitailActivity.this);
				ResultUtil<BillListResult> rt = client
						.getNewBillList("", "");
				// The view receives 4098 in both branches, so it must tell success from failure by
				// the result's status.
				if (rt != null && rt.isSuccessed()) {
					List list = rt.getAttachObj().billTimeList.billList;
					view.postResult(4098,
							new ResultUtil<List>(1, "", list));
				} else {
					view.postResult(4098,
							new ResultUtil<String>(0, "", null));
				}
			}
		}).start();
	}

}
