/*
 * Shows UpdateManageView2 with a push title or a ring-setting title, chosen from the "isTuisong"
 * extra. When the view reports 4104, the activity syncs buddy settings through StartupUpdater and
 * passes itself as the callback. The callback posts 4104 back to the view with a ResultUtil that
 * carries true on success or false on failure.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.os.Bundle;

import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.ui.channel.StartupUpdater;
import com.melvenia.polychrome.ui.channel.UpdateCallback;
import com.melvenia.polychrome.ui.view.UpdateManageView2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

/**
 * 振铃设置
 */
public class RingSettingActivity extends BaseActivity implements UpdateCallback {
	/**
	 * Set in initBundle and read in initEvents, so it holds the extra only if initBundle has
	 * already run.
	 */
	private boolean isPush;

	@Override
	public void initBundle(Bundle bundle) {
		super.initBundle(bundle);

		Intent intent = getIntent();
		if (intent != null) {
			// A null intent or a missing extra leaves false, which selects the ring-setting title.
			isPush = intent.getBooleanExtra("isTuisong", false);
		}
	}

	@Override
	public void initEvents() {
		super.initEvents();

		if (isPush) {
			view.setTitle(R.string.tuisong_title);
		} else {
			view.setTitle(R.string.ring_setting_title);
		}
	}

	@Override
	public void onResult(int what, Object obj) {
		switch (what) {
		case 4104:// 同步设置
			StartupUpdater.syncBuddySettings(this, this);
			break;
		default:
			break;
		}
	}

	@Override
	public ActivityView createView() {
		return new UpdateManageView2(this, this);
	}

	@Override
	public void onFailure() {
		// The reply uses the same code 4104 as the request, with status 1, an empty message and
		// false as its payload.
		view.postResult(4104,
				new ResultUtil<Boolean>(1, "", false));
	}

	@Override
	public void onSuccess() {
		view.postResult(4104,
				new ResultUtil<Boolean>(1, "", true));
	}

}
