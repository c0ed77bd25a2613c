/*
 * Lists the user's receiving addresses: initEvents creates the biz client and starts a load, which
 * shows a loading indicator while a worker thread fetches the addresses. The worker posts the
 * fetched result to the view under 4098 without checking it, so the view may get null or a failed
 * result. A return from another activity with result code 0 or 1 reloads the list.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;

import com.melvenia.control.bean.UserAddressInfoList;
import com.melvenia.control.biz.CaiYinFZBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.ManagementReceivingAddressView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class ManagementReceivingAddressActivity extends BaseActivity {

	private CaiYinFZBiz biz;

	@Override
	public ActivityView createView() {
		return new ManagementReceivingAddressView(
				ManagementReceivingAddressActivity.this, this);
	}

	@Override
	public void onResult(int where, Object result) {
	}

	@Override
	public void initEvents() {

		super.initEvents();
		// biz must exist before loadAddresses, because the worker thread uses it.
		biz = new CaiYinFZBiz(this);
		loadAddresses();
	}

	
	public void loadAddresses() {
		view.showLoading(R.string.loading_tip);

		new Thread(new Runnable() {

			@Override
			public void run() {

				// 网络请求利用biz即可
				
				ResultUtil<UserAddressInfoList> result = biz.getUserAddressInfo();
				view.postResult(4098, result);
			}
		}).start();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other result code leaves the current list as it is.
		switch (resultCode) {
		case 0:
			loadAddresses(); // 刷新数据
			break;

		case 1:
			loadAddresses();
			break;
		}

	}

}
