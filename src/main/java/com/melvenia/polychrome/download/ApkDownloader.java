/*
 * FileDownloader that also writes each thread's progress to ApkDownloadManager, tagged with a
 * version string, so a later run can find it by URL and version.
 */
package com.melvenia.polychrome.download;

import android.content.Context;

import java.io.File;

public class ApkDownloader extends FileDownloader {
	private String version;
	public ApkDownloader(Context context, String fileUrl, File fileSaveDir, String fileName) {
		super(context, fileUrl, fileSaveDir, fileName);
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * setVersion must be called before the download starts, or progress is saved with a null
	 * version.
	 */
	@Override
	protected synchronized void updateProgress(int threadId, int size, String downloadUrl) {
		super.updateProgress(threadId, size, downloadUrl);
		ApkDownloadManager.getInstance().saveProgress(threadId, size, downloadUrl, version);
	}
}
