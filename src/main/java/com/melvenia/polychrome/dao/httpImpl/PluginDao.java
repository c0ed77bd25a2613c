package com.melvenia.polychrome.dao.httpImpl;

import com.melvenia.network.FileDownloader;
import com.melvenia.polychrome.dao.DownloadDao;

import org.apache.http.HttpEntity;

/**
 * Download access that hands each request to a new FileDownloader and returns its entity.
 */
public class PluginDao implements DownloadDao {

	@Override
	public HttpEntity downloadFile(String strUrl) {
		return new FileDownloader().download(strUrl);
	}
	
	
}
