package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.BlackWhite;
import com.melvenia.control.biz.BlackWhiteBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.view.BlackListView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：黑名单列表页面
 * 
 */
public class BlackActivity extends BaseActivity {

	@Override
	public void onResult(int action, Object obj) {
	}

	@Override
	public ActivityView createView() {
		return new BlackListView(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list reloads on every resume, so changes made on other screens show up.
		loadBlacks();
	}

	public void loadBlacks() {
		// The biz is created before the thread starts so that fetchEntries can use it.
		blackWhiteBiz = new BlackWhiteBiz(this);
		new Thread(new Runnable() {

			@Override
			public void run() {
				ArrayList<BlackWhite> blackWhites = fetchEntries();
				view.postResult(4098, new ResultUtil<List<BlackWhite>>(1,
						"", blackWhites));
			}
		}).start();
	}

	/**
	 * Returns the black list. It is protected so subclasses can change the source.
	 */
	protected ArrayList<BlackWhite> fetchEntries() {
		return blackWhiteBiz.getBlacks();

	}

	BlackWhiteBiz blackWhiteBiz;

}
