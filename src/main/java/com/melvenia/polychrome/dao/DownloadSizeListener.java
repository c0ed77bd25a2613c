package com.melvenia.polychrome.dao;

/**
 * 下载进度：已下载的字节数
 */
public interface DownloadSizeListener {
	void onDownloadSize(int size);
}
