/*
 * Saves how far each download thread got into the apk_upgrade_data table, so an APK download can
 * resume after an interruption. A lazily created singleton opens a writable database through the
 * shared helper. getDownloadProgress reads saved lengths by thread id for a URL and version,
 * saveProgress updates or inserts one row per thread, URL and version, and clearDownloadRecords
 * deletes every row. It also keeps the current FileDownloader so isDownloading can ask about its
 * threads. Errors caught while reading or writing rows are logged and followed by a reopen instead
 * of being rethrown.
 */
package com.melvenia.polychrome.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenia.control.database.CaixiangDbHelper;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.util.LogUtil;

import java.util.HashMap;

public class ApkDownloadManager {
	private CaixiangDbHelper dbHelper;
	private SQLiteDatabase database;
	private FileDownloader downloader;
	
	private ApkDownloadManager(){
		dbHelper = CaixiangDbHelper.getInstance(MyApp.getInstance());
		openDatabase();
	}
	
	/**
	 * Gets a new handle only when the cached one is missing or closed. If that fails, any open
	 * handle is closed and database is left null.
	 */
	public void openDatabase(){
		try {
			if(database==null){
				database = dbHelper.getWritableDatabase();
			}else if(!database.isOpen()){
				database=null;
				database = dbHelper.getWritableDatabase();
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeDatabase();
		}
	}

	public void closeDatabase(){
		if(database!=null && database.isOpen()){
			database.close();
			database=null;
		}
	}
	
	private static ApkDownloadManager instance = null;
	
	/**
	 * Created on first use; the constructor needs MyApp.getInstance() to already return a context.
	 */
	public static ApkDownloadManager getInstance() {
		if(instance == null){
			LogUtil.log("apkdownloadmanager instance==null,重新初始化");
			instance = new ApkDownloadManager();
		}
		return instance;
	}
	
	/**
	 * Returns false until a downloader is set; after that, true while any of its thread slots
	 * holds an unfinished thread.
	 */
	public boolean isDownloading(){
		if(downloader != null){
			return downloader.hasUnfinishedThreads();
		}
		return false;
	}
	
	public void setDownloader(FileDownloader downloader) {
		this.downloader = downloader;
	}
	
	public void clearDownloadRecords(){
		// Uses a readable handle from the helper instead of the cached one. A null where clause
		// deletes every row, and the log records how many rows were removed.
		LogUtil.log("清空apk断点续传数据:deleteCount="+dbHelper.getReadableDatabase().delete("apk_upgrade_data", null, null));
	}
	
	/**
	 * 获取某个下载连接的每个线程下载的情况
	 * 
	 * @param downloadUrl
	 * @param version
	 * @return 线程id与已下载长度
	 */
	public HashMap<Integer, Integer> getDownloadProgress(String downloadUrl,String version) {
		HashMap<Integer, Integer> threadprogress = new HashMap<Integer, Integer>();
		Cursor cur = database.query("apk_upgrade_data", null,
				"downloadurl=? and version=?",
				new String[] { downloadUrl,version }, null, null, null);
		try {
			if(cur!=null){
				while (cur.moveToNext()) {
					int threadid = cur.getInt(cur.getColumnIndex("threadid"));
					int downlength = cur.getInt(cur.getColumnIndex("downlength"));
					LogUtil.log("上一次下载的位置:threadid="+threadid+",downlength="+downlength);
					// If a thread id shows up in several rows, the last row read wins, because put
					// overwrites.
					threadprogress.put(threadid, downlength);
				}
			}
		} catch (Exception e) {
			logDatabaseError(e);
		}finally
		{
			if (cur!=null){ cur.close(); }
		}
		return threadprogress;
	}


	/**
	 * Reopening after the log means a later call gets a fresh handle if the failure came from a
	 * closed database.
	 */
	private void logDatabaseError(Throwable e) {
		LogUtil.log("ApkDownloadManager DBException:"+e);
		openDatabase();
	}

	/**
	 * 保存每条线程已经下载的文件长度
	 * 
	 * @param threadId
	 * @param length
	 */
	public void saveProgress(int threadId, int length,String downloadUrl, String version){
		// Checks for an existing row first. If one matches the thread, URL and version, its
		// downlength is overwritten; otherwise a row is inserted. For example, the first save for
		// thread 2 inserts a row and later saves update it.
		Cursor cur = database.query("apk_upgrade_data", null,
				"threadid=? and downloadurl=? and version=?",
				new String[] { String.valueOf(threadId),downloadUrl,version }, null, null, null);

		try {
			if (cur != null && cur.moveToNext()) {
				ContentValues values = new ContentValues();
				values.put("downlength", length);
				database.update("apk_upgrade_data", values, "threadid=? and downloadurl=? and version=?",
						new String[] { String.valueOf(threadId),downloadUrl,version });
			} else {
				ContentValues values = new ContentValues();
				values.put("downlength", length);
				values.put("threadid", threadId);
				values.put("downloadurl", downloadUrl);
				values.put("version", version);
				database.insert("apk_upgrade_data", null, values);

			}
		} catch (Exception e) {
			logDatabaseError(e);
		}finally
		{
			if (cur!=null){ cur.close(); }
		}
	}
}
