/*
 * Stores and loads string values by key through one shared FileReadWrite, and keeps a download
 * folder within a byte quota. delSortedFiles compares the requested size with storage figures from
 * FileManager and the quota from loadDefaultFileSize. It sums the folder with
 * getAutoFileOrFilesSize, then deletes files oldest first via listSortedFiles until enough bytes
 * are freed.
 */
package com.melvenia.control.util.file;

import com.melvenia.control.util.PrintLog;

import java.io.File;
import java.util.Arrays;

public class FileUtil {

	/**
	 * Created when the class loads, so its folder is fixed from the cache path at that moment.
	 */
	private static FileReadWrite mFileReadWrite = new FileReadWrite();
	private static long defaultFileSize = 50 * 1024 * 1024;
	
	
	public static void saveData(String key, Object value) {
		StringBuilder content = new StringBuilder();
		// StringBuilder.append(Object) writes "null" for a null value, which loadData turns back
		// into an empty string.
		content.append(value);
		mFileReadWrite.writeFile(key, content);
	}
	
	
	public static void saveDataNoEncode(String key, Object value) {
		StringBuilder content = new StringBuilder();
		content.append(value);
		mFileReadWrite.writeFileNoEncode(key, content);
	}

	public static String loadData(String key) {
		String value = null;
		try {
			value = mFileReadWrite.readFile(key);
		} catch (Exception e) {

		}
		if (value == null || value.equals("") || value.equals("null")) {
			value = "";
		}
		return value;
	}

	public static boolean renameFile(String resFilePath, String newFileName) {
		boolean renamed = false;
		try {
			File myFilePath = new File(resFilePath);
			File newFilePath = new File(myFilePath.getParent().concat(
					File.separator).concat(newFileName));
			if (myFilePath.exists() && myFilePath.isFile()) {
				renamed = myFilePath.renameTo(newFilePath);
			}
			return renamed;
		} catch (Exception e) {
			return renamed;
		}
	}
	
	public static long loadDefaultFileSize(){
		long defaultFileSizes = 0;
		String strfiles = FileUtil.loadData("DefaultFileSize");
		if (strfiles != null && !strfiles.equals("")) {
			defaultFileSizes = Long.valueOf(strfiles);
		} else {
			// With no stored value the quota is 50 * 1024 * 1024 = 52,428,800 bytes.
			defaultFileSizes = defaultFileSize;
		}
		return defaultFileSizes;
		
	}
	

	public static long getAutoFileOrFilesSize(String filePath) {
		File file = new File(filePath);
		long size = 0;
		try {
			if (file.isDirectory()) {
				size = getFileSizes(file);
			} else {
				size = getFileSize(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	// 获取文件大小
	private static long getFileSizes(File f) throws Exception {
		long size = 0;
		File flist[] = f.listFiles();
		for (int i = 0; i < flist.length; i++) {
			if (flist[i].isDirectory()) {
				size = size + getFileSizes(flist[i]);
			} else {
				size = size + getFileSize(flist[i]);
			}
		}
		return size;
	}

	private static long getFileSize(File f) throws Exception {
		long size = 0;
		if (f.exists()) {
			size = f.length();
		} else {
			// A missing path is created as an empty file and counts as 0 bytes.
			f.createNewFile();
		}

		return size;
	}

	// 已下载文件列表排序方法
	public static File[] listSortedFiles(File dirs) {
		// Files come back ordered by last-modified time, oldest first, as FileWrapper compares
		// them; subfolders are listed alongside files.
		assert (dirs.isDirectory());
		File[] files = dirs.listFiles();
		FileWrapper[] wrappers = new FileWrapper[files.length];
		for (int i = 0; i < files.length; i++) {
			wrappers[i] = new FileWrapper(files[i]);
		}
		Arrays.sort(wrappers);
		File[] ret = new File[files.length];
		for (int i = 0; i < files.length; i++) {
			ret[i] = wrappers[i].getFile();
		}
		return ret;
	}

	/**
	 * 文件下载自动维护方法
	 * 
	 * @param fileSize
	 *            需要下载的文件大小
	 * @param filepath
	 *            指定文件夹路径
	 * @return
	 */
	public static Boolean delSortedFiles(Long fileSize, String filepath) {

		Long totalBytes = 0L;
		Boolean flags = false;// 返回值
		PrintLog.i("维护指定文件夹" + filepath, "需要下载指定文件等于：" + fileSize);
		// If total external storage is not larger than fileSize, nothing is checked or deleted and
		// false is returned.
		totalBytes = FileManager.getTotalExternalMemorySize();
		// 自动维护
		if (totalBytes > fileSize) {
			Boolean IsEnoughDownload = FileManager
					.isEnoughForDownload(fileSize);

			long allfiles = loadDefaultFileSize();

			PrintLog.i("可用指定文件夹" + filepath, "默认文件大小等于：" + allfiles
					+ "可用控件：" + totalBytes);
			if (!IsEnoughDownload) {
				// 获取指定文件夹内所有文件的大小之和
				long filesize = 0;
				filesize = getAutoFileOrFilesSize(filepath);
				// 默认可用空间大小 （自定义）
				long quotaLeft = allfiles - filesize;
				// 你的手机剩余存储空间大小
				long freeByets = FileManager.getAvailableExternalMemorySize();

				// 计算出 需要维护空间大小
				Long needs = 0L;
				// needs is fileSize minus the smaller of quotaLeft and freeByets; e.g. fileSize 30
				// MB, quota 50 MB, folder 40 MB, free 20 MB gives quotaLeft 10 MB and needs 20 MB.
				if (quotaLeft > freeByets) {
					needs = fileSize - freeByets;
				} else {
					needs = fileSize - quotaLeft;
				}

				// When the folder holds no more than needs, nothing is deleted and this branch
				// returns false.
				if (needs < filesize) {
					// 按修改时间排序后从最旧的文件开始删除
					File[] files = listSortedFiles(new File(filepath));
					Boolean filesflag = false;
					long countfilesize = needs;
					for (int i = 0; i < files.length; i++) {

						long deletedLength = files[i].length();
						// filepath is joined directly with the file name, so it must end with a
						// separator to address the listed files.
						filesflag = FileManager.deleteFile(filepath
								+ files[i].getName());

						PrintLog.i("维护指定文件夹" + filepath, "删除了指定文件："
								+ files[i].getName() + "--维护状态：" + filesflag);
						if (filesflag) {
							countfilesize = countfilesize - deletedLength;

							// Stops once deleted bytes strictly exceed needs; if the loop ends
							// first, this branch falls through to return false.
							if (countfilesize < 0) {

								if (filesflag) {
									PrintLog.i("维护指定文件夹" + filepath, "维护之后空余空间大小：");

									filesflag = true;
									return filesflag;
								}

							}

						}
					}

				}

			} else {
				// 获取指定文件夹内所有文件的大小之和
				long filesize = getAutoFileOrFilesSize(filepath);
				// 防止所有空间被使用掉
				if (allfiles - filesize > fileSize) {
					flags = true;
				} else {
					Long needs = 0L;

					// Bytes over the quota after the download, e.g. folder 45 MB + fileSize 10 MB
					// - quota 50 MB = 5 MB.
					needs = filesize + fileSize - allfiles;

					File[] files = listSortedFiles(new File(filepath));
					Boolean filesflag = false;
					long countfilesize = needs;
					for (int i = 0; i < files.length; i++) {

						long deletedLength = files[i].length();
						filesflag = FileManager.deleteFile(filepath
								+ files[i].getName());

						PrintLog.i("维护指定文件夹" + filepath, "删除了指定文件："
								+ files[i].getName() + "--维护状态：" + filesflag);
						if (filesflag) {
							countfilesize = countfilesize - deletedLength;

							if (countfilesize < 0) {

								if (filesflag) {
									PrintLog.i("维护指定文件夹" + filepath, "维护之后空余空间大小：");

									filesflag = true;
									return filesflag;
								}

							}

						}
					}
				}
				// In this branch true is returned even if the deletions freed fewer bytes than
				// needs.
				flags = true;
			}
		}

		return flags;
	}

}
