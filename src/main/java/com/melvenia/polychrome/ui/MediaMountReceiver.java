package com.melvenia.polychrome.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.common.widget.CommonDialog;
import com.melvenia.polychrome.common.widget.DialogTypeEnum;

/**
 * A BaseActivity's storage card watcher: when the card goes away the screen tells the user in its
 * common dialog (the SD pull-out layout); when a card is mounted again the dialog closes and the
 * app's folders are looked up afresh.
 */
public class MediaMountReceiver extends BroadcastReceiver {

	private final BaseActivity activity;

	public MediaMountReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
			FileManager.checkSdcard();
			if (activity.commonDialog != null) {
				activity.commonDialog.hideDialog();
			}
			return;
		}
		if (activity.isFinishing()
				|| (activity.commonDialog != null && activity.commonDialog.isShowingDialog())) {
			return;
		}
		activity.commonDialog = new CommonDialog(activity,
				activity.getString(R.string.main_system_to_remind_title), DialogTypeEnum.TIP,
				activity.getString(R.string.main_empty_sd_card), activity.getString(R.string.main_sure),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.commonDialog.hideDialog();
					}
				}, null, null);
		activity.commonDialog.showDialog();
	}
}
