package com.melvenia.polychrome.storage.cache;

import com.melvenia.util.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Replies kept on storage, one file per request address in PathUtil.cacheDir(), named by
 * fileName(url).
 */
public class CacheStore {

	public static String fileName(String url) {
		return "cache_" + Integer.toHexString(url.hashCode());
	}

	/** The reply kept for the address, or null when none is. */
	public static String get(String url) {
		File file = new File(PathUtil.cacheDir() + fileName(url));
		if (!file.isFile()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				byte[] data = new byte[(int) file.length()];
				int read = 0;
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0) {
						break;
					}
					read += n;
				}
				return new String(data, 0, read, "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** Keeps the reply for the address; an empty reply is not kept. */
	public static void put(String value, String url) {
		if (value == null || value.equals("")) {
			return;
		}
		try {
			File dir = new File(PathUtil.cacheDir());
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, fileName(url)));
			try {
				out.write(value.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
