/*
 * Shows a recorded clip for upload. Pausing is passed to the view, and destroying releases the
 * view's player. Back opens DIYRecordActivity again and finishes this screen, so back returns to
 * recording.
 */
package com.melvenia.polychrome.ui;

import android.content.Intent;

import com.melvenia.polychrome.ui.view.DiyRecordView;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

public class DIYRecordUploadActivity extends BaseActivity {

	@Override
	public void onResult(int what, Object obj) {
	}

	@Override
	public ActivityView createView() {
		return new DiyRecordView(this, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		view.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((DiyRecordView) view).releasePlayer();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// super.onBackPressed has already been called above, and recording is then restarted as a
		// new DIYRecordActivity.
		Intent intent = new Intent(this, DIYRecordActivity.class);
		startActivity(intent);
		DIYRecordUploadActivity.this.finish();
	}
}
