/*
 * Lists the supporters of one setting, named by the settingId Intent extra, through an
 * AllSupporterView. The first page of 12 loads when events are set up, and the view can ask for
 * other pages with action 4098. Each load shows a loading tip, fetches on a new thread and posts
 * the result back under 4098.
 */
package com.melvenia.polychrome.ui;

import android.os.Bundle;

import com.melvenia.control.bean.SettingPraiseResult;
import com.melvenia.control.biz.CaiYinSettingBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.R;
import com.melvenia.polychrome.ui.view.AllSupporterView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class AllSupporterActivity extends BaseActivity {

	private String settingId;

	@Override
	public void onResult(int action, Object obj) {
		switch (action) {
		// When present, obj is an int[] of {start, limit}. A null obj reloads the first page, 12
		// entries from 0.
		case 4098:
			if (obj != null) {
				loadSupporters(((int[]) obj)[0], ((int[]) obj)[1]);
			} else {
				loadSupporters(0, 12);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void initBundle(Bundle savedInstanceState) {
		super.initBundle(savedInstanceState);
		if (getIntent() != null) {
			settingId = getIntent().getStringExtra("settingId");
		}
	}

	@Override
	public ActivityView createView() {
		return new AllSupporterView(this, this);
	}

	@Override
	public void initEvents() {
		super.initEvents();
		loadSupporters(0, 12);
	}

	private void loadSupporters(final int start, final int limit) {
		view.showLoading(R.string.loading_tip);

		new Thread(new Runnable() {

			@Override
			public void run() {
				ResultUtil<SettingPraiseResult> result = null;
				// settingId is null when the Intent lacks the extra, and it is passed on as it is.
				result = new CaiYinSettingBiz(AllSupporterActivity.this).getSettingPraise(settingId, start, limit);
				view.postResult(4098, result);
			}
		}).start();
	}

}
