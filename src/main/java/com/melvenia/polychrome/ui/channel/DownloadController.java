/*
 * Downloads the file named in a CRSProfile on a background thread and reports to the Handler given
 * in the constructor: what 100 with an int "size" for progress, 101 for failure, and 102 when
 * isDownloaded finds a file whose length equals totalSize. If a partial file is already on disk,
 * the download resumes from per-thread offsets stored in DownloadLogDb. Set the thread count,
 * block size and restart listener before calling startDownload, because the worker thread copies
 * them into the DownloadTask it builds. pause and isRunning act on that task once it exists.
 */
package com.melvenia.polychrome.ui.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.polychrome.download.FileDownloader;
import com.melvenia.polychrome.download.NetworkListener;
import com.melvenia.polychrome.download.ProgressListener;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class DownloadController {
	/**
	 * Assigned on the worker thread, so until that thread has run, pause does nothing and
	 * isRunning returns false.
	 */
	protected DownloadTask downloader;
	private Context context;
	private Handler handler;
	private int threadCount;
	private int blockSize;
	private File targetFile;
	private String fileName;
	/**
	 * Compared with the target file's length only in isDownloaded; startDownload sizes the task
	 * from the profile instead.
	 */
	private int totalSize;
	private FileDownloader.RestartListener listener;

	public DownloadController(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}
	
	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}
	public File getTargetFile() {
		return targetFile;
	}

	public void setTargetFile(File targetFile) {
		this.targetFile = targetFile;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public int getTotalSize() {
		return totalSize;
	}
	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
	
	public void setRestartListener(FileDownloader.RestartListener listener) {
		this.listener = listener;
	}

	public void startDownload(final CRSProfile profile) {
		if(profile == null) {
			return;
		}
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The file is saved under FileManager.visitPicture with the hash of the source
					// URL as its name, the same path isDownloadedFile checks.
					downloader = new DownloadTask(context, profile.sourceUrl, new File(FileManager.visitPicture), 
							AppSettings.hashOf(profile.sourceUrl));
					downloader.setRestartListener(listener);
					downloader.setThreadCount(threadCount);
					downloader.setBlockSize(blockSize);
					// A size string that is not an integer makes parseInt throw, which the catch
					// below turns into a failure message.
					if(!TextUtils.isEmpty(profile.getSize())) {
						downloader.setTotalSize(Integer.parseInt(profile.getSize()));
					}
					if (isDownloadedFile(profile)) {
						HashMap<Integer, Integer> map = DownloadLogDb.getInstance().loadThreadProgress(profile.sourceUrl);
						if(map != null && map.size() > 0) {
							downloader.setProgressMap(map);
							// Sums the stored offsets of all threads, e.g. {0=1000, 1=2500} gives
							// 3500, which is set on the task and posted as progress before
							// downloading resumes.
							int alreadyDownloadSize = 0;
							Set<Integer> keySet = map.keySet();
							if(keySet != null && keySet.size() > 0) {
								Iterator<Integer> iterator = keySet.iterator();
								while(iterator.hasNext()) {
									int threadId = iterator.next();
									int downSize = map.get(threadId);
									alreadyDownloadSize += downSize;
								}
							}
							LogUtil.logInfo("alreadyDownloadSize="+alreadyDownloadSize);
							downloader.setDownloaded(alreadyDownloadSize);
							notifyProgress(alreadyDownloadSize);
						}else {
							// 如果progressMap为空,说明还没开始下载,原先有的文件需要删除
							if(targetFile != null && targetFile.exists()) {
								targetFile.delete();
							}
						}
					}else {
						// No partial file exists, so any offsets logged for this URL are dropped
						// and the task starts from zero.
						DownloadLogDb.getInstance().deleteDownloadLog(profile.sourceUrl);
					}
					downloader.download(new ProgressListener() {
						
						@Override
						public void onProgress(int progress) {
							notifyProgress(progress);
						}
					}, new NetworkListener() {
						
						@Override
						public void onNetworkLost() {
							notifyFailed();
						}
					});
				}catch(Exception e) {
					e.printStackTrace();
					notifyFailed();
				}
			}
		}).start();
	}
	
	public boolean isDownloaded() {
		boolean downloaded = false;
		// Also returns false while targetFile has not been set by setTargetFile or startDownload.
		if (targetFile != null && targetFile.exists() && targetFile.length() == totalSize) {
			downloaded = true;
			handler.sendEmptyMessage(102);
		}
		return downloaded;
	}
	
	public void notifyProgress(int progress) {
		Message msg = Message.obtain();
		msg.what = 100;
		msg.getData().putInt("size", progress);
		handler.sendMessage(msg);
	}
	
	private void notifyFailed() {
		Message msg = Message.obtain();
		msg.what = 101;
		handler.sendMessage(msg);
	}

	/**
	 * Sets targetFile as a side effect; a file of length zero counts as not downloaded.
	 */
	private boolean isDownloadedFile(CRSProfile profile) {
		boolean downloaded = false;
		if(profile != null) {
			String fileName = AppSettings.hashOf(profile.sourceUrl);
			targetFile = new File(FileManager.visitPicture, fileName);
			if (targetFile != null && targetFile.exists() && targetFile.length() > 0) {
				downloaded = true;
			}
		}
		return downloaded;
	}
	
	public void pause() {
		if(downloader != null) {
			downloader.cancel();
		}
	}
	
	public boolean isRunning() {
		boolean running = false;
		if(downloader != null) {
			running = downloader.hasUnfinishedThreads();
		}
		return running;
	}


}
