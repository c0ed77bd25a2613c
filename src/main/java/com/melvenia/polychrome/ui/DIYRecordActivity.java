/*
 * Hosts the camera recording view and ties it to the lifecycle. The view is paused before the
 * activity is, the recorder and camera are released on destroy, and back asks the view for an exit
 * confirmation.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.ui.view.CameraRecordView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class DIYRecordActivity extends BaseActivity {
	@Override
	public void onResult(int what, Object obj) {
	}

	@Override
	public ActivityView createView() {
		return new CameraRecordView(this, this);
	}

	@Override
	protected void onPause() {
		view.onPause();
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * releaseRecorderAndCamera runs before super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		((CameraRecordView) view).releaseRecorderAndCamera();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		((CameraRecordView) view).showExitConfirm();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on every stop means returning to this screen starts a new activity instead of
		// resuming this one.
		finish();
	}
}
