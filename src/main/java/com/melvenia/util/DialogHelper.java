package com.melvenia.util;

import android.content.Context;

import com.melvenia.polychrome.dao.DownloadCompleteListener;
import com.melvenia.polychrome.dao.DownloadSizeListener;
import com.melvenia.polychrome.download.FileDownloader;
import com.melvenia.polychrome.download.NetworkListener;
import com.melvenia.polychrome.download.ProgressListener;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The update prompt's downloader: the app's FileDownloader on one thread, sized from the server's
 * Content-Length, telling its listeners the bytes fetched and when it stops.
 */
public class DialogHelper extends FileDownloader {

	private final String url;

	public DialogHelper(Context context, String url, File dir, String fileName) {
		super(context, url, dir, fileName);
		this.url = url;
	}

	/** Asks the server for the file's length and sizes the download by it. */
	public int getFileSize() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(5 * 1000);
			int length = connection.getContentLength();
			if (length <= 0) {
				throw new Exception("unknown file size");
			}
			setThreadCount(1);
			setTotalSize(length);
			setBlockSize(length);
			return length;
		} finally {
			connection.disconnect();
		}
	}

	public int download(final DownloadSizeListener sizeListener,
			final DownloadCompleteListener completeListener) throws Exception {
		try {
			return download(new ProgressListener() {
				@Override
				public void onProgress(int progress) {
					sizeListener.onDownloadSize(progress);
				}
			}, new NetworkListener() {
				@Override
				public void onNetworkLost() {
				}
			});
		} finally {
			completeListener.onUpdateDownload();
		}
	}
}
