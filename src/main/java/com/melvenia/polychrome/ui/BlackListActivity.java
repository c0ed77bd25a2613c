/*
 * Shows the blacklist management home and keeps its entry count current. On each resume, and when
 * the view sends action 7, it counts the type "1" blacklist entries on a new thread. It then posts
 * the count under action 6.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.BlacklistInfo;
import com.melvenia.control.biz.BlacklistBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.R;
import com.melvenia.polychrome.ui.view.BlacklistManageView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;

/**
 * 黑名单管理首页
 * 
 */
public class BlackListActivity extends BaseActivity {

	private int count = 0;

	@Override
	public void onResult(int action, Object obj) {

		switch (action) {

		case 7:
			loadBlacklistCount();
			break;
		}
	}

	@Override
	public ActivityView createView() {
		return new BlacklistManageView(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadBlacklistCount();
	}

	/**
	 * 加载黑名单数量
	 */
	private void loadBlacklistCount() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				ArrayList<BlacklistInfo> lists = new BlacklistBiz(BlackListActivity.this).getBlacklistInfo("1", null);
				// A null or empty list counts as 0, so the view always gets a number.
				if (lists != null && lists.size() > 0) {
					count = lists.size();
				} else {
					count = 0;
				}

				view.postResult(
						6,
						new ResultUtil<Integer>(1, getString(R.string.java_get_success), count));
			}
		}).start();

	}
}
