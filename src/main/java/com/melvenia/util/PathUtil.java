package com.melvenia.util;

import com.melvenia.control.util.file.FileManager;

import java.io.File;

/**
 * Where the older screens keep their files: the storage root (the card, or the app's own folder
 * where none is mounted) and the app's folders under it, as FileManager lays them out.
 */
public class PathUtil {

	/** The storage root, ending with a separator. */
	public static String getRootPath() {
		return FileManager.getSDCardPath() + File.separator;
	}

	/** The folder of cached replies, ending with a separator. */
	public static String cacheDir() {
		return FileManager.getCachePath();
	}

	/** The folder the user's own (DIY) pictures are made in, ending with a separator. */
	public static String getPolyDir() {
		return FileManager.getContentFolderPath();
	}

	public static boolean deleteFile(String path) {
		return FileManager.deleteFile(path);
	}
}
