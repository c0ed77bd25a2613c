/*
 * A FileDownloader that also saves each thread's offset to DownloadLogDb whenever the base class
 * reports progress, which DownloadController reads back to resume.
 */
package com.melvenia.polychrome.ui.channel;

import android.content.Context;

import com.melvenia.polychrome.download.FileDownloader;

import java.io.File;

public class DownloadTask extends FileDownloader{

	public DownloadTask(Context context, String downloadUrl, File fileSaveDir, String fileName) {
		super(context, downloadUrl, fileSaveDir, fileName);
	}

	@Override
	protected synchronized void updateProgress(int threadId, int totalOffset, String downloadUrl) {
		super.updateProgress(threadId, totalOffset, downloadUrl);
		
		// Runs after the base update; since the method is synchronized, saves from one task's
		// threads happen one at a time.
		DownloadLogDb.getInstance().saveThreadProgress(threadId, totalOffset, downloadUrl);
	}
	

}
