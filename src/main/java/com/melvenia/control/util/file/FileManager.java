/*
 * Works out a set of folder paths under the external storage root, creates those folders when the
 * class loads, and offers static helpers to look up paths, check whether files exist, move,
 * delete, read and write files, and report storage space. The static initializer runs checkSdcard
 * first, which fills the path fields only when storage is mounted, and then createAppFolder, which
 * builds each folder from those fields. Helpers that take a FOLDER_ constant, such as getFilePath,
 * getDrawable, isFileExist and deleteFile, look up one of the cached paths. They therefore depend
 * on checkSdcard having run while storage was mounted. Several methods rewrite the shared
 * isSdcardExsit flag, and the space and folder methods read whatever value was stored last.
 */
package com.melvenia.control.util.file;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;

/***
 * SD卡文件管理
 * 
 */
public class FileManager {

	public static final String TAG = "FileManager";

	/**
	 * Keys that getFilePath switches on to choose a base folder; any other int makes it return
	 * null.
	 */
	public static final int FOLDER_APP = 0;
	public static final int FOLDER_CONTENT = 1;
	public static final int FOLDER_TEMP = 2;
	public static final int FOLDER_WALLPAPER = 3;
	public static final int FOLDER_THUMB = 4;

	public static final String APP_FOLDER_NAME = "CXDM";
	public static final String CONTENT_FOLDER_NAME = "Content";
	public static final String THUMB_FOLDER_NAME = "Thumb";
	public static final String WALLPAPER_FOLDER_NAME = "WallPaper";
	public static final String TEMP_FOLDER_NAME = "Temp";
	public static final String LOG_FOLDER_NAME = "Log";
	public static final String SETTING_FOLDER_NAME = "Setting";
	public static final String IMG_THEME_NAME = "Img";
    public static final String DIY_RECORD = "DiyRecord";
    public static final String DIY_RECORD_NAME = "DIY_RECORD.mp4";
	// 存储路径
	private static String appFolderPath = null;
	private static String contentFolderPath = null;
	private static String thumbFolderPath = null;
	private static String wallpaperFolderPath = null;
	private static String tempFolderPath = null;
	private static String tempDesPath = null;
	private static String settingFolderPath = "";
	private static String imgTheme ="";
	/**
	 * Shared mount flag, rewritten by getSDCardPath, checkSdcard, renameAppFolder and
	 * isSdcardExsit(); createAppFolder and the external space methods only read the last stored
	 * value.
	 */
	private static boolean isSdcardExsit = false;
	private static String sdcardPath = null;
	/**
	 * Set true only when createAppFolder gets through every folder step without a
	 * SecurityException.
	 */
	private static boolean canSdcardReadWrite = false;
	//缓存的图片文件夹路径 CaiXiangImage
	public static String visitImage = null;

	public static final String VISIT_IMAGE_FLODER = "CaiXiangImage";
	//缓存的图片下载和分享时使用
	public static String visitPicture = null;

	public static final String DOWNLOAD_IMAGE_FLODER = "DownloadCaiXiangImage";
	//缓存数据文件夹
	public static final String IS_CACHE_NAME = "Cache";

	public static String cacheDataFolderPath = null;
	
	public static final String MUSIC_FOLDER = "CXCR";
	
	public static String musicDataFolderPath = null;

    //默认生成的视频地址
    public static String diyrecordpath = null;

	public static String logFullPath = null;
    static{
		checkSdcard();
		if (!isExsit(getAPPFolder())) {
			createAppFolder();
		}
	}
	
	public static String getAPPFolder(){
		return APP_FOLDER_NAME;
	}

	/**
	 * Checks the mount state again on every call and stores it in the shared flag. The path it
	 * returns has no trailing separator, unlike sdcardPath. When storage is unmounted it returns a
	 * message string, not null, so callers must compare against that text.
	 */
	public static String getSDCardPath() {
		isSdcardExsit = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		if (isSdcardExsit) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return "no sdcard!";
	}

	public static void checkSdcard() {
		PrintLog.i("sd","checkSdcard");
		isSdcardExsit = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		if (isSdcardExsit) {
			sdcardPath = Environment.getExternalStorageDirectory().getPath();
			PrintLog.v("TAG->sdcardPath", sdcardPath);
			// Adding the separator lets every later concatenation form a well-formed folder path,
			// e.g. root "/storage/emulated/0" gives "/storage/emulated/0/CXDM/Content/".
			if (!sdcardPath.endsWith(File.separator)) {
				sdcardPath = sdcardPath + File.separator;
			}
			appFolderPath = sdcardPath + APP_FOLDER_NAME + File.separator;
			contentFolderPath = appFolderPath + CONTENT_FOLDER_NAME
					+ File.separator;
			thumbFolderPath = appFolderPath + THUMB_FOLDER_NAME
					+ File.separator;
			wallpaperFolderPath = appFolderPath + WALLPAPER_FOLDER_NAME
					+ File.separator;
			tempFolderPath = appFolderPath + TEMP_FOLDER_NAME + File.separator;
			settingFolderPath = sdcardPath + APP_FOLDER_NAME + File.separator
					+ SETTING_FOLDER_NAME + File.separator;
			imgTheme = appFolderPath +IMG_THEME_NAME + File.separator;
			visitImage=sdcardPath + APP_FOLDER_NAME + File.separator +VISIT_IMAGE_FLODER +File.separator;
			visitPicture = sdcardPath + APP_FOLDER_NAME + File.separator +DOWNLOAD_IMAGE_FLODER +File.separator;
			// Unlike the other folder paths, the log path has no trailing separator, so callers
			// must add one before appending a file name.
			logFullPath = sdcardPath + APP_FOLDER_NAME + File.separator + LOG_FOLDER_NAME;
			cacheDataFolderPath = appFolderPath + IS_CACHE_NAME + File.separator;
			musicDataFolderPath = sdcardPath + APP_FOLDER_NAME + File.separator + MUSIC_FOLDER + File.separator;
            diyrecordpath = appFolderPath + DIY_RECORD + File.separator;
		}
	}
	
	public static String getLogFullPath() {
		return logFullPath;
	}

	/**
	 * The name is resolved against sdcardPath, so it is relative to the storage root. The result
	 * is true only for an existing directory; a plain file with the same name gives false.
	 */
	public static boolean isExsit(String filename) {
		File appFolder = null;
		boolean isTrue = false;
		appFolder = new File(sdcardPath + filename + File.separator);
		PrintLog.i("sd","isExsit:"+sdcardPath + filename + File.separator);
		if (appFolder.isDirectory() && appFolder.exists()) {// 判断是否是存在的文件目录
			PrintLog.i("sd","isExsit:true");
			isTrue = true;
		} else {
			PrintLog.i("sd","isExsit:false");
			isTrue = false;
		}
		return isTrue;
	}

	/**
	 * Both arguments are full paths, not names relative to storage. The result is false when
	 * storage is unmounted, when the old path is not a directory, when it cannot be both read and
	 * written, or on a SecurityException; otherwise it is the result of renameTo.
	 */
	public static boolean renameAppFolder(String oldFolderName,
			String newFolderName) {
		isSdcardExsit = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		PrintLog.i("sd","renameAppFolder:"+isSdcardExsit);
		if (isSdcardExsit) {
			try {
				File folder = null;// appFolder
				folder = new File(oldFolderName);
				PrintLog.i("sd","folder.canWrite():"+folder.canWrite());
				if (folder.isDirectory()) {// 判断是否是文件目录
					if (folder.exists()) {// 判断是否存在
						if (folder.canRead() && folder.canWrite()) {
							PrintLog.i("sd","renameAppFolder 160");
							return folder.renameTo(new File(newFolderName));
						}
					}
				}
			} catch (SecurityException se) {
				se.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Each folder is made with mkdirs only if it is missing, and intermediate folders are created
	 * as needed. Every path comes from checkSdcard, so nothing happens unless the mount flag is
	 * set.
	 */
	public static void createAppFolder() {
		File contentFolder = null;// 内容文件夹
		File wallpaperFolder = null;// 壁纸文件夹
		File thumbFolder = null;// 缩略图文件夹
		File tempFolder = null;// 临时文件文件夹
		File imgThemeFolder = null;
		File visitImageFolder = null;
		File visitPictureFolder = null;
		File cacheDataFolder = null;
		File musicDataFolder = null;
		File diyrecordpathFolder = null;
		if (isSdcardExsit) {
			try {
				contentFolder = new File(contentFolderPath);
				if (!contentFolder.exists()) {
					contentFolder.mkdirs();
				}

				thumbFolder = new File(thumbFolderPath);
				if (!thumbFolder.exists()) {
					thumbFolder.mkdirs();
				}

				wallpaperFolder = new File(wallpaperFolderPath);
				if (!wallpaperFolder.exists()) {
					wallpaperFolder.mkdirs();
				}

				tempFolder = new File(tempFolderPath);
				if (!tempFolder.exists()) {
					tempFolder.mkdirs();
				} else {
					// An existing Temp folder is cleared at startup by deleting its direct
					// children. Subfolders that still hold files fail to delete and stay.
					File folder = new File(tempFolderPath);
					for (File f : folder.listFiles()) {
						f.delete();
					}
				}
				imgThemeFolder = new File(imgTheme);
				if (!imgThemeFolder.exists()) {
					imgThemeFolder.mkdirs();
				}
				visitImageFolder = new File(visitImage);
				if (!visitImageFolder.exists()) {
					visitImageFolder.mkdirs();
				}
				visitPictureFolder = new File(visitPicture);
				if (!visitPictureFolder.exists()) {
					visitPictureFolder.mkdirs();
				}
				cacheDataFolder = new File(cacheDataFolderPath);
			    if(!cacheDataFolder.exists()){
			    	cacheDataFolder.mkdirs();
				}
			    musicDataFolder = new File(musicDataFolderPath);
			    if(!musicDataFolder.exists()){
			    	musicDataFolder.mkdirs();
				}
                diyrecordpathFolder = new File(diyrecordpath);
               if(!diyrecordpathFolder.exists()){
				   diyrecordpathFolder.mkdirs();
				}
				PrintLog.i(TAG, "File name " + imgTheme);
				canSdcardReadWrite = true;
			} catch (SecurityException se) {
				PrintLog.e(TAG, "The SD Card can't be read or write...");
				se.printStackTrace();			 
			}
		}
	}

	// 判断SD卡是否已存在
	public static boolean isSdcardExsit() {
		try {
			String status = Environment.getExternalStorageState();
			if (StringUtil.isEmpty(status)) {
				isSdcardExsit = false;
			} else {
				isSdcardExsit = status
						.equals(Environment.MEDIA_MOUNTED);
			}
		} catch (Exception ex) {
			isSdcardExsit = false;
		}
		return isSdcardExsit;
	}

	// 判断SD卡可读或可写
	public static boolean canSdcardReadWrite() {
		return canSdcardReadWrite;
	}

	public static String getFileBasePath(String urlPath) {
		int temp = urlPath.lastIndexOf('/');
		if (urlPath.indexOf('/') + 1 < temp) {
			temp = temp + 1;
			urlPath = urlPath.substring(0, temp);
		}
		return urlPath;
	}

	/**
	 * When there is no '/', lastIndexOf gives -1 and the +1 makes it 0, so the whole string is
	 * returned. "a/b.png" gives "b.png", a trailing slash gives "", and null or empty input gives
	 * "".
	 */
	public static String getFileName(String urlPath) {
		String fileName = "";
		if ((urlPath != null) && (urlPath.length() != 0)) {
			int temp = urlPath.lastIndexOf('/');
			temp = temp + 1;
			fileName = urlPath.substring(temp);
		}
		return fileName;
	}

	/**
	 * 获得SDCard路径
	 * 
	 * @return
	 */
	public static String getInitSDCardPath() {
		return sdcardPath;
	}

	/**
	 * 返回于用程序文件夹路径
	 * 
	 * @return
	 */
	public static String getAppFolderPath() {
		return appFolderPath;
	}

	/**
	 * 合成内容（MP3或MP4等）存放的文件夹路径
	 * 
	 * @return
	 */
	public static String getContentFolderPath() {
		return contentFolderPath;
	}

	/**
	 * 合成内容缩略图存放的文件夹路径
	 * 
	 * @return
	 */
	public static String getThumbFolderPath() {
		return thumbFolderPath;
	}

	/**
	 * 壁纸存放的文件夹路径
	 * 
	 * @return
	 */
	public static String getWallpaperFolderPath() {
		return wallpaperFolderPath;
	}

	/**
	 * 返回主题美化临时文件夹
	 * 
	 * @return
	 */
	public static String getTempFolderPath() {
		return tempFolderPath;
	}

	public static String getTempDesPath() {
		return tempDesPath;
	}
	public static String getDiyRecordPath(){
		return diyrecordpath;
	}
	/**
	 * 返回文件Drawable
	 * 
	 * @param fileName
	 *            sd卡上的文件名
	 * @return
	 */
	public static Drawable getDrawable(String fileName, int folder) {
		String filePath = getFilePath(fileName, folder);
		Drawable drawable = null;
		if (TextUtils.isEmpty(filePath)) {
			return null;
		} else {
			drawable = Drawable.createFromPath(filePath);
		}
		return drawable;
	}

	/**
	 * 获取uc图片路径
	 * @return
	 */
	public static String getVisitImagePath(){
		return visitImage ;
	}
	
	/**
	 * 获取下载和分享 uc图片路径
	 * @return
	 */
	public static String getDownLoadImagePath(){
		return visitPicture ;
	}
	
	public static String getCachePath(){
		return cacheDataFolderPath ;
	}
	
	public static String getMusicFolderPath() {
		return musicDataFolderPath;
	}

	/**
	 * 获取文件路径
	 * 
	 * @param fileName
	 *            sd卡上的文件名
	 * @return
	 */
	public static String getFilePath(String fileName, int folder) {
		String basePath = null;
		String filePath = null;
		switch (folder) {
		case FOLDER_APP:
			basePath = appFolderPath;
			break;
		case FOLDER_CONTENT:
			basePath = contentFolderPath;
			break;
		case FOLDER_TEMP:
			basePath = tempFolderPath;
			break;
		case FOLDER_WALLPAPER:
			basePath = wallpaperFolderPath;
			break;
		case FOLDER_THUMB:
			basePath = thumbFolderPath;
			break;
		default:
			return null;
		}
		filePath = basePath + fileName;
		if (!isFileExist(filePath)) {
			filePath = null;
		}
		return filePath;
	}

	/**
	 * 文件是否存在
	 * 
	 * @param fullPath
	 *            全路径
	 * @return 存在返回true,否则false
	 */
	public static boolean isFileExist(String fullPath) {
		boolean result = false;
		File fPath = null;
		try {
			fPath = new File(fullPath);
			if (fPath.exists()) {
				result = true;
			}
		} catch (SecurityException se) {
			se.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 文件是否存在
	 * 
	 * @param fileName
	 *            文件名
	 * @param folder
	 *            所在文件夹,请使用FOLDER_APP、FOLDER_CONTENT、FOLDER_TEMP
	 * @return 存在返回true,否则false
	 */
	public static boolean isFileExist(String fileName, int folder) {
		boolean result = false;
		File fPath = null;
		try {
			String path = getFilePath(fileName, folder);
			fPath = new File(path);
			if (fPath.exists()) {
				result = true;
			}
		} catch (SecurityException se) {
			se.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 创建文件夹
	 * 
	 * @param newFolderPath
	 *            sd卡上文件夹路径
	 */
	public static void CreateFolder(String newFolderPath) {
		File fNewDir = null;
		try {
			fNewDir = new File(newFolderPath);

			fNewDir.mkdirs();
		} catch (SecurityException se) {
			se.printStackTrace();
		}
	}

	/**
	 * Expects the path of a file and creates only that file's parent folders; the file itself is
	 * not created.
	 */
	public static void CreateFileFolder(String fileFolder) {
		File fNewDir = null;
		try {
			fNewDir = new File(fileFolder);

			fNewDir.getParentFile().mkdirs();

		} catch (SecurityException se) {
			se.printStackTrace();
		}
	}

	/**
	 * 移动文件
	 * 
	 * @param sorceFile
	 * @param targetFile
	 * @return
	 */
	public static boolean moveFile(String sorceFile, String targetFile) {
		boolean isTrue = false;
		File file = null;
		try {
			file = new File(sorceFile);
			File targetF = new File(targetFile);
			if (file.exists()) {
				isTrue = file.renameTo(targetF);
			}
		} catch (SecurityException se) {
			se.printStackTrace();
		}
		return isTrue;
	}

	/**
	 * 删除文件
	 * 
	 * @param fileName
	 * @return
	 */
	public static boolean deleteFile(String fileName) {
		boolean isTrue = false;
		File file = null;
		try {
			file = new File(fileName);
			isTrue = file.delete();
		} catch (SecurityException se) {
			se.printStackTrace();
		}
		return isTrue;
	}

	/**
	 * 删除已下载文件
	 * 
	 * @param filename
	 * @param folder
	 * @return
	 */
	public static boolean deleteFile(String filename, int folder) {
		boolean isTrue = false;
		File file = null;
		try {
			String path = getFilePath(filename, folder);
			if (path != null) {
				file = new File(path);
				isTrue = file.delete();
			}
		} catch (SecurityException se) {
			se.printStackTrace();
		}
		return isTrue;
	}

	/*
	 * 清空文件夹
	 */
	public static boolean cleanDirectory(String tempPath) {
		boolean tempDelete = false;
		File tempFile = null;
		File[] list = null;
		try {
			tempFile = new File(tempPath);
			list = tempFile.listFiles();
			if (list != null) {
				for (File entry : list) {
					entry.delete();
				}
			}
			tempDelete = true;
		} catch (SecurityException se) {
			se.printStackTrace();
		}
		return tempDelete;
	}

	/**
	 * 读取raw下的文件
	 * 
	 * @param res
	 * @param resId
	 *            文件id
	 * @return
	 * @throws Exception
	 */
	public static String getRawString(Resources res, int resId)
			throws Exception {
		byte[] buffer = null;
		InputStream is = null;
		try {
			is = res.openRawResource(resId);
			buffer = new byte[is.available()];
			is.read(buffer);
		} catch (Exception e) {
			throw new Exception("Problem while trying to read raw", e);
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}
		}
		return new String(buffer);
	}

	/**
	 * 读取文件
	 * 
	 * @param path
	 *            路径
	 * @return
	 */
	public static InputStream getFile(String path) {
		InputStream is = null;
		ByteArrayOutputStream byteArrayOs = new ByteArrayOutputStream();
		try {
			// 将fileName封装成一个输入流
			is = new FileInputStream(path);
		} catch (SecurityException se) {
			se.printStackTrace();
			return null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			try {
				byteArrayOs.close();
			} catch (Exception ex2) {
			}
		}
		return is;
	}

	/**
	 * 读取文件
	 * 
	 * @param path
	 *            文件全路径
	 * @return
	 */
	public static String getFileString(String path) {
		InputStream is = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			is = new FileInputStream(path);
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			baos.flush();
			return new String(baos.toByteArray());
		} catch (SecurityException se) {
			se.printStackTrace();
			return null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			try {
				baos.close();
				is.close();
			} catch (Exception ex2) {
			}
		}
	}

	/**
	 * @Title: setFileString
	 * @Description: 写入文件
	 * @param path
	 * @param fileStr
	 */

	public static void setFileString(String path, String fileStr) {
		File file = new File(path);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		try {
			writeByFileWrite(path, fileStr);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * FileWriter truncates the file and uses the default charset. Errors while opening or writing
	 * are logged, not thrown; only close can throw IOException.
	 */
	public static void writeByFileWrite(String path, String fileStr) throws IOException {
		FileWriter fw = null;
		try {
			fw = new FileWriter(path);
			fw.write(fileStr);
		} catch (Exception err) {
			err.printStackTrace();
		} finally {
			if (fw != null) {
				fw.close();
			}
		}
	}

	/**
	 * Bytes come from getBytes with the platform default charset, and the file is overwritten.
	 */
	public static void writeByFileOutputStream(String path, String fileStr) throws IOException {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			fos.write(fileStr.getBytes());
		} catch (Exception err) {
			err.printStackTrace();
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	/**
	 * Encodes explicitly as UTF-8, unlike the other two writers. Closing the writer flushes the
	 * buffered characters into the file.
	 */
	public static void writeByOutputStreamWrite(String path, String fileStr) throws IOException {
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		try {
			fos = new FileOutputStream(path);
			osw = new OutputStreamWriter(fos, "UTF-8");
			osw.write(fileStr);
		} catch (Exception err) {
			err.printStackTrace();
		} finally {
			if (osw != null) {
				osw.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
	}

	// 得到手机内置总内存
	public static long getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	// 获取手机内置存储卡剩余内存
	public static long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	// 获取外置(SD)卡剩余空间
	public static long getAvailableExternalMemorySize() {
		if (isSdcardExsit) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks * blockSize;
		} else {
			return -1;
		}
	}

	// 获取外置(SD)卡总空间
	public static long getTotalExternalMemorySize() {
		if (isSdcardExsit) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			return totalBlocks * blockSize;
		} else {
			return -1;
		}
	}

	/**
	 * Integer division truncates at each step: 1536 gives "1KB", and 5,000,000 becomes 4882 KB and
	 * then "4MB". Values under 1024 get no unit ("512"). MB is the largest unit, so 2 GB prints as
	 * "2,048MB", with the grouping separator taken from the default locale.
	 */
	public static String fileSize(long size) {
		String unit = "";
		// 最前面是最小单位，依次往后
		if (size >= 1024) {
			unit = "KB";
			size /= 1024;

			if (size >= 1024) {
				unit = "MB";
				size /= 1024;
			}
		}
		DecimalFormat formater = new DecimalFormat();
		formater.setGroupingSize(3);
		return formater.format(size) + unit;
	}
	/**
	 * 得到软件的设置文件夹路径
	 * @Title: getSettingFolderPath
	 */
	public static String getSettingFolderPath() {
		return settingFolderPath;
	}

	/**
	 * 得到软件存放图片的主题文件夹路径
	 * @Title: getImgTheme
	 */
	public static String getImgTheme() {
		return imgTheme;
	}
	
	/**
	 * Reads the external storage directly without checking the mount flag. Free bytes are
	 * available blocks times the block size, and a size exactly equal to the free space counts as
	 * enough.
	 */
	public static boolean isEnoughForDownload(long size){
    	StatFs statFs = null;
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        statFs = new StatFs(storagePath);
        long blockSize = statFs.getBlockSize();
        long blockCount = statFs.getBlockCount();
        long availableCount = statFs.getAvailableBlocks();
        long availableBytes = availableCount * blockSize;
        if (availableBytes >= size) {
         return true;
        }
        return false;
	}
}
