/*
 * Keeps, in the "filedownlog" table of the shared CaixiangDbHelper database, how far each download
 * thread has got for each URL, with one row per thread id and download path. A single lazily
 * created instance holds a writable database handle that the load and save methods use. When a
 * query or write inside those methods fails, logDbError logs it and calls openDatabase so that a
 * closed handle is replaced.
 */
package com.melvenia.polychrome.ui.channel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenia.control.database.CaixiangDbHelper;
import com.melvenia.polychrome.ui.MyApp;
import com.melvenia.polychrome.util.LogUtil;

import java.util.HashMap;

public class DownloadLogDb {
	private CaixiangDbHelper dbHelper;
	
	private DownloadLogDb() {
		dbHelper = CaixiangDbHelper.getInstance(MyApp.getInstance());
		openDatabase();
	}
	
	private SQLiteDatabase database;
	
	/**
	 * Reuses the current handle while it is open and fetches a new writable one when it is missing
	 * or closed; if fetching fails, the handle is closed and left null.
	 */
	public void openDatabase() {
		try {
			if (database == null) {
				database = dbHelper.getWritableDatabase();
			}else {
				if(!database.isOpen()) {
					database = null;
					database = dbHelper.getWritableDatabase();
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
			closeDatabase();
		}
	}
	
	public void closeDatabase() {
		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
	}

	private static DownloadLogDb instance;
	public static DownloadLogDb getInstance() {
		if (instance == null) {
			LogUtil.logInfo("videodownloadmanager instance==null,重新初始化");
			instance = new DownloadLogDb();
		}
		return instance;
	}

	/**
	 * 删除下载日志
	 * @param videoUrl 下载地址
	 */
	public void deleteDownloadLog(String videoUrl) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		int deleteCount = database.delete("filedownlog", "downpath=?", new String[]{videoUrl});
		LogUtil.logInfo("清空video断点续传数据:deleteCount="+deleteCount);
	}
	
	/**
	 * 下载文件时加载数据库中当前各个线程的下载进度信息
	 * @param videoUrl 下载地址
	 * @return 返回集合,有多少个线程,集合就有多少个元素,threadid代表线程号,downlength代表线程下载的进度
	 */
	public HashMap<Integer, Integer> loadThreadProgress(String videoUrl) {
		HashMap<Integer, Integer> data = new HashMap<Integer, Integer>();
		Cursor cursor = this.database.query("filedownlog", null, "downpath=?", new String[] {videoUrl}, null, null, null);
		try {
			if (cursor != null) {
				while (cursor.moveToNext()) {
					int threadid = cursor.getInt(cursor
							.getColumnIndex("threadid"));
					int downlength = cursor.getInt(cursor
							.getColumnIndex("downlength"));
					LogUtil.logInfo("video上一次下载的位置:threadid="+threadid+",downlength="+downlength);
					data.put(threadid, downlength); 
				}
			}
		} catch (Exception e) {
			logDbError(e);
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}

	
	private void logDbError(Throwable e) {
		LogUtil.logInfo("VideoDownloadManager DBException:" + e);
		this.openDatabase();
	}
	
	/**
	 * 保存各个线程下载的位置
	 * @param threadId 线程号
	 * @param position 线程已下载的长度
	 * @param videoUrl 下载地址
	 */
	public void saveThreadProgress(int threadId, int position, String videoUrl) {
		Cursor cursor = this.database.query("filedownlog", null, "threadid=? and downpath=?", 
				new String[] {String.valueOf(threadId), videoUrl} , null, null, null);
		try {
			if (cursor != null && cursor.moveToNext()) {
				ContentValues values = new ContentValues();
				values.put("downlength", position); 
				this.database.update("filedownlog", values, "threadid=? and downpath=?", new String[] { String.valueOf(threadId), videoUrl});
			} else {
				ContentValues values = new ContentValues();
				values.put("downlength", position);
				values.put("threadid", threadId);
				values.put("downpath", videoUrl);
				this.database.insert("filedownlog", null, values);
			}
		} catch (Exception e) {
			logDbError(e);
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
