package com.melvenia.polychrome.dao;

/** Hears how many bytes a download has fetched so far. */
public interface DownloadSizeListener {

	void onDownloadSize(int size);
}
