/*
 * FragmentActivity that owns a LocalActivityManager and forwards create, resume, pause, stop and
 * destroy to it, so embedded activities follow the host. The default constructor passes true as
 * the manager's single flag.
 */
package com.norretia.common.base.tab;

import android.app.LocalActivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class FragmentActivityGroup extends FragmentActivity {

	protected LocalActivityManager activityManager;

	public FragmentActivityGroup() {
		this(true);
	}

	public FragmentActivityGroup(boolean single) {
		activityManager = new LocalActivityManager(this, single);
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Bundle states = null;
		if (icicle != null) {
			states = icicle.getBundle("android:states");
		}
		activityManager.dispatchCreate(states);
	}

	@Override
	protected void onResume() {
		super.onResume();
		activityManager.dispatchResume();
	}

	/**
	 * Does not call super, so nothing, fragment state included, is written to outState, and
	 * onCreate's "android:states" lookup gets no bundle saved here.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存实例状态
	}

	@Override
	protected void onPause() {
		super.onPause();
		activityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onStop() {
		super.onStop();
		activityManager.dispatchStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityManager.dispatchDestroy(isFinishing());
	}
}
