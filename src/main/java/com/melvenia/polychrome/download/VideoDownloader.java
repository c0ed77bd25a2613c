package com.melvenia.polychrome.download;

import android.content.Context;

import com.melvenia.polychrome.cache.CacheManager;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频下载: fetches one video into the given path with a FileDownloader on its own thread, so start
 * returns at once and the listeners set afterwards hear the progress (bytes), once more when the
 * download has ended uncancelled, and a lost network.
 * The per-thread lengths are kept under the content id in CacheManager's download log, so a video
 * whose file is still there resumes where it stopped; a finished video is recorded in its video
 * table. Silent tasks (the one the user waits on) download the same way.
 */
public class VideoDownloader {

	private static final int THREAD_COUNT = 3;

	private volatile FileDownloader downloader;
	private volatile ProgressListener progressListener;
	private volatile NetworkListener networkListener;
	private volatile int progress;
	private volatile boolean downloading;

	public VideoDownloader(boolean silent) {
	}

	public void start(Context context, final String contentId, String url, final String posterUrl,
			final String crsType, final String crsName, final String path) throws Exception {
		final CacheManager cache = CacheManager.getInstance();
		File file = new File(path);
		final int totalSize = getContentLength(url);
		FileDownloader fileDownloader = new FileDownloader(context, url, file.getParentFile(), file.getName()) {
			@Override
			protected synchronized void updateProgress(int threadId, int size, String downloadUrl) {
				super.updateProgress(threadId, size, downloadUrl);
				cache.updateDownloadLength(contentId, threadId, size);
			}
		};
		fileDownloader.setThreadCount(THREAD_COUNT);
		fileDownloader.setTotalSize(totalSize);
		fileDownloader.setBlockSize((totalSize + THREAD_COUNT - 1) / THREAD_COUNT);
		Map<Integer, Integer> lengths = cache.getDownloadedLengths(contentId);
		if (lengths.size() == THREAD_COUNT && file.exists()) {
			int done = 0;
			for (int length : lengths.values()) {
				done += length;
			}
			fileDownloader.setProgressMap(lengths);
			fileDownloader.setDownloaded(done);
			progress = done;
		} else {
			cache.deleteDownloadLog(path);
			Map<Integer, Integer> start = new HashMap<Integer, Integer>();
			for (int i = 1; i <= THREAD_COUNT; i++) {
				start.put(i, 0);
			}
			cache.saveDownloadLog(contentId, path, start);
		}
		downloader = fileDownloader;
		downloading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					int done = downloader.download(new ProgressListener() {
						@Override
						public void onProgress(int bytes) {
							progress = bytes;
							if (progressListener != null) {
								progressListener.onProgress(bytes);
							}
						}
					}, new NetworkListener() {
						@Override
						public void onNetworkLost() {
							if (networkListener != null) {
								networkListener.onNetworkLost();
							}
						}
					});
					if (!downloader.isCancelled() && done >= totalSize) {
						cache.deleteDownloadLog(path);
						cache.saveVideo(contentId, path, posterUrl, crsType, crsName,
								new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					}
				} catch (Exception e) {
					if (networkListener != null) {
						networkListener.onNetworkLost();
					}
				} finally {
					downloading = false;
					if (progressListener != null && !downloader.isCancelled()) {
						progressListener.onProgress(progress);
					}
				}
			}
		}).start();
	}

	private static int getContentLength(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(5 * 1000);
			int length = connection.getContentLength();
			if (length <= 0) {
				throw new Exception("no content length: " + url);
			}
			return length;
		} finally {
			connection.disconnect();
		}
	}

	/** Bytes downloaded so far. */
	public int getProgress() {
		return progress;
	}

	public void setListeners(ProgressListener progressListener, NetworkListener networkListener) {
		this.progressListener = progressListener;
		this.networkListener = networkListener;
	}

	public void cancel() {
		if (downloader != null) {
			downloader.cancel();
		}
	}

	public boolean isDownloading() {
		return downloading;
	}
}
