package com.melvenia.polychrome.ui;

import com.melvenia.polychrome.dao.DownloadCompleteListener;
import com.melvenia.polychrome.dao.DownloadSizeListener;
import com.melvenia.util.DialogHelper;

import java.io.File;

/**
 * PersonInformationSetActivity's download of the new package, on its own thread: its size opens
 * the download view, its progress moves the bar, and its end (or failure) is message 10.
 */
class DownloadTask implements Runnable {

	private final PersonInformationSetActivity activity;
	private final String url;
	private final File dir;
	private final String fileName;

	DownloadTask(PersonInformationSetActivity activity, String url, File dir, String fileName) {
		this.activity = activity;
		this.url = url;
		this.dir = dir;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		try {
			activity.downloader = new DialogHelper(activity, url, dir, fileName);
			int size = activity.downloader.getFileSize();
			activity.updateHandler.sendMessage(activity.updateHandler.obtainMessage(UpdateHandler.DOWNLOAD_START, size, 0));
			activity.downloader.download(new DownloadSizeListener() {
				@Override
				public void onDownloadSize(int downloaded) {
					activity.updateHandler.sendMessage(activity.updateHandler.obtainMessage(UpdateHandler.DOWNLOAD_SIZE,
							downloaded, 0));
				}
			}, new DownloadCompleteListener() {
				@Override
				public void onUpdateDownload() {
					PersonInformationSetActivity.sendUpdateMessage(activity);
				}
			});
		} catch (Exception e) {
			PersonInformationSetActivity.sendUpdateMessage(activity);
		}
	}
}
