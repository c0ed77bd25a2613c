package com.melvenia.polychrome.dao;

/**
 * 升级包下载结束
 */
public interface DownloadCompleteListener {
	void onUpdateDownload();
}
