/*
 * Extracts a zip archive into a target directory, skipping any entry whose canonical path would
 * fall outside it, and deletes the archive after every entry has been read. If opening or reading
 * the archive fails, it deletes both the archive and a cached XML file named after cacheFileName.
 */
package com.melvenia.polychrome.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
	public static void unzipFile(String zipFilePath, String targetPath, String cacheFileName) {
		try {
			FileInputStream fis = new FileInputStream(zipFilePath);
			BufferedInputStream bf = new BufferedInputStream(fis);
			ZipInputStream zin = new ZipInputStream(bf);
			ZipEntry ze;
			while ((ze = zin.getNextEntry()) != null) {
				try {
					int len = 0;
					byte[] buffer = new byte[4096];
					String name = ze.getName();
					// Entry names are joined to targetPath as plain strings, so targetPath needs a
					// trailing separator, as in "/data/x/" plus "a.xml".
					File file = new File(targetPath + name);
					if (!isInsideTarget(file, targetPath)) {
						continue;
					}
					if (ze.isDirectory()) {
						file.mkdirs();
						continue;
					}
					File dir = new File(file.getParent());
					if (!dir.exists())
						dir.mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					BufferedOutputStream bufferedOut = new BufferedOutputStream(out, 4096);
					while ((len = zin.read(buffer, 0, 4096)) != -1) {
						bufferedOut.write(buffer, 0, len);
					}
					bufferedOut.flush();
					bufferedOut.close(); 
				} catch (Exception e) {
					// A failed entry is only logged, and the loop moves on to the next entry.
					e.printStackTrace();// 读取缓冲错误
				}
			}
			zin.close();
			File file = new File(zipFilePath);
			if (file.isFile() && file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			String xmlFilePath = targetPath + "/" + cacheFileName + ".xml";
			File file = new File(xmlFilePath);
			if (file.isFile() && file.exists()) {
				file.delete();
			}
			File zipfile = new File(zipFilePath);
			if (zipfile.isFile() && zipfile.exists()) {
				zipfile.delete();
			}
			e.printStackTrace();// 解压缩错误
		}
	}

	private static boolean isInsideTarget(File file, String targetPath) throws IOException {
		String basePath = new File(targetPath).getCanonicalPath();
		// A separator is added to the base only when targetPath ends with one; for "/data/x/", an
		// entry "../y" resolves to "/data/y", fails the prefix test and is skipped.
		if (targetPath.length() == 0 || targetPath.endsWith("/") || targetPath.endsWith(File.separator)) {
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
		}
		return file.getCanonicalPath().startsWith(basePath);
	}
}
