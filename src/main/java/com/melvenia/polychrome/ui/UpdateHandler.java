package com.melvenia.polychrome.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvenia.util.AppConfig;

import java.io.File;

/**
 * PersonInformationSetActivity's main-thread side of the update check (1 to 3), the cache clearing
 * (4) and the package download (8 opens the download view, 7 moves it, 10 ends it).
 */
class UpdateHandler extends Handler {

	static final int NEW_VERSION = 1;
	static final int NO_UPDATE = 2;
	static final int NO_NETWORK = 3;
	static final int CACHE_CLEARED = 4;
	static final int DOWNLOAD_SIZE = 7;
	static final int DOWNLOAD_START = 8;
	static final int DOWNLOAD_END = 10;

	private final PersonInformationSetActivity activity;

	UpdateHandler(PersonInformationSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case NEW_VERSION:
			activity.updateProgressAnimation.stop();
			activity.dialogImageLayout.setVisibility(View.GONE);
			activity.dialogContentLayout.setVisibility(View.VISIBLE);
			activity.updatePackageNameText.setText(activity.pendingPackage);
			activity.updateVersionText.setText(activity.pendingVersion);
			activity.updateDescriptionText.setText((String) msg.obj);
			if ("false".equals(activity.updateOptional)) {
				activity.updateTipText.setText(R.string.manage_update_forced);
			}
			AppConfig.setUpdateDialogShowing(true);
			break;
		case NO_UPDATE:
		case NO_NETWORK:
			activity.updateProgressAnimation.stop();
			activity.windowManager.removeView(activity.updateDialogView);
			activity.isChecking = false;
			activity.canGoBack = true;
			AppConfig.showMessage(activity.getString(msg.what == NO_UPDATE ? R.string.my_window_manage_is_the_latest
					: R.string.app_no_network_tip));
			break;
		case CACHE_CLEARED:
			AppConfig.showMessage(activity.getString(R.string.clear_cache_suc));
			break;
		case DOWNLOAD_START:
			activity.downloadView = LayoutInflater.from(activity).inflate(R.layout.update_download_layout, null);
			activity.statusText = (TextView) activity.downloadView.findViewById(R.id.update_dialog_message);
			activity.sizeText = (TextView) activity.downloadView.findViewById(R.id.update_file_size);
			activity.percentText = (TextView) activity.downloadView.findViewById(R.id.update_download_position);
			activity.downloadProgressBar = (ProgressBar) activity.downloadView.findViewById(R.id.update_download_progress);
			activity.downloadProgressBar.setMax(msg.arg1);
			activity.sizeText.setText(PersonInformationSetActivity.formatSize(msg.arg1));
			activity.windowManager.addView(activity.downloadView);
			break;
		case DOWNLOAD_SIZE:
			activity.progressValue = msg.arg1;
			activity.downloadProgressBar.setProgress(msg.arg1);
			activity.percentText.setText(msg.arg1 * 100L / Math.max(1, activity.downloadProgressBar.getMax()) + "%");
			if (activity.progressValue >= activity.downloadProgressBar.getMax()) {
				activity.windowManager.removeView(activity.downloadView);
				Intent install = new Intent(Intent.ACTION_VIEW);
				install.setDataAndType(Uri.fromFile(new File(activity.pendingPath, activity.pendingFileName)),
						"application/vnd.android.package-archive");
				activity.startActivity(install);
			}
			break;
		case DOWNLOAD_END:
			activity.isChecking = false;
			activity.canGoBack = true;
			if (activity.downloadProgressBar == null || activity.progressValue < activity.downloadProgressBar.getMax()) {
				if (activity.statusText != null) {
					activity.statusText.setText(R.string.manage_download_failed);
				}
				AppConfig.showMessage(activity.getString(R.string.manage_download_failed));
			}
			break;
		default:
			break;
		}
	}
}
