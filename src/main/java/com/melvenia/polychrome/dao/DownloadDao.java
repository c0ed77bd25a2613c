package com.melvenia.polychrome.dao;

import org.apache.http.HttpEntity;

/** Downloads a file by its URL. */
public interface DownloadDao {

	HttpEntity downloadFile(String url);
}
