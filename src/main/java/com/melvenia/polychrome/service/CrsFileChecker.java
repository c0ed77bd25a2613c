package com.melvenia.polychrome.service;

import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.util.AppSettings;

/**
 * Tells whether an item's file has been downloaded: the app keeps each downloaded picture under
 * the path AppSettings builds from its address.
 */
public class CrsFileChecker {

	public boolean isFileDownloaded(String url) {
		return url != null && !url.equals("") && FileManager.isFileExist(AppSettings.buildImagePath(url));
	}
}
