package com.melvenia.polychrome.dao;

/** Hears that a download has stopped: finished, cancelled or cut off. */
public interface DownloadCompleteListener {

	void onUpdateDownload();
}
