/*
 * One worker in a multi-threaded download. Thread n, counting from 1, asks for block n with an
 * HTTP Range request and writes the bytes at the matching offset of the shared file. After each
 * chunk it reports to its FileDownloader through updateProgress and addDownloaded. The owner polls
 * isFinished and getDownloaded, and a value of -1 tells it this attempt failed and the block needs
 * a new thread. The owner's cancel flag is checked before every read.
 */
package com.melvenia.polychrome.download;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadThread extends Thread {

	private static final String TAG = "DownloadThread";
	private int threadId = -1;
	private FileDownloader owner;
	private boolean finished = false;
	private int downloaded;// 当前已经下载长度
	private int fileSize = 0; // 下载文件大小
	private int blockSize;// 小块文件大小
	private File file;
	private URL url;

	// 构造函数
	public DownloadThread(FileDownloader owner, URL url, File file,
			int blockSize, int downloaded, int threadId, int fileSize) {
		this.url = url;
		this.file = file;
		this.blockSize = blockSize;
		this.owner = owner;
		this.threadId = threadId;
		this.downloaded = downloaded;
		this.fileSize = fileSize;
	}

	@Override
	public void run() {
		// Only marks itself finished when saved progress already covers the block.
		if (downloaded < Math.min(blockSize, fileSize - blockSize * (threadId - 1))) {// 未下载完成
			try {
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setConnectTimeout(5 * 1000);
				connection.setRequestMethod("GET");
				connection
						.setRequestProperty(
								"Accept",
								"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				connection.setRequestProperty("Accept-Language", "zh-CN");
				connection.setRequestProperty("Referer", url.toString());
				connection.setRequestProperty("Charset", "UTF-8");
				// Skips the bytes saved earlier. For example, thread 2 with blockSize 1000 and 300
				// bytes downloaded starts at 1300.
				int startPos = blockSize * (threadId - 1) + downloaded;// 开始位置, 每个线程平均下载一部分
				int endPos = 0;
				// A block that runs past the end of the file is cut at the file's last byte, and
				// blockSize is lowered by one. For example, with fileSize 2500 and blockSize 1000,
				// thread 3 asks for 2000-2499, and its read loop stops when the stream returns -1.
				if(blockSize * (threadId) > fileSize){
					endPos = fileSize - 1;//最后结束位置大于文件大小，取文件末尾，块大小减1
					blockSize--;
				}else{
					endPos = blockSize * (threadId) - 1;// 结束位置
				}
				
				log("Thread " + this.threadId + " start download from position "
						+ startPos);
				
				log("Thread " + this.threadId + " end download from position "
						+ endPos);
				// 根据开始位置和结束位置进行下载, 设置读取文件的范围参数
				connection.setRequestProperty("Range", "bytes=" + startPos
						+ "-" + endPos);
				connection
						.setRequestProperty("User-Agent",
								"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
				connection.setRequestProperty("Connection", "Keep-Alive");

				logResponseHeaders(connection);
				InputStream inStream = connection.getInputStream();

				// A body longer than the requested range, such as a whole-file response, goes to
				// the catch below instead of being written at this offset.
				if(connection.getContentLength() > endPos-startPos+1){
					throw new Exception("Unkown contentlength size ");
				}
				// Reads 1024 bytes at a time for blocks over 1024, 10 bytes for blocks of 11 to
				// 1024, and 1 byte for blocks of 10 or less.
				int readSize= blockSize<=1024?(blockSize<=10?1:10):1024;
				byte[] buffer = new byte[readSize];
				log("Thread " + this.threadId + " ContentLength:" + connection.getContentLength());
				// Mode "rwd" writes file content straight to storage on every write. Each thread
				// opens its own handle and seeks to its own region.
				RandomAccessFile threadFile = new RandomAccessFile(
						this.file, "rwd");

				
				threadFile.seek(startPos);				
				
				// The running total goes to updateProgress and the chunk size to addDownloaded, so
				// the owner keeps both a per-thread count and an overall count.
				while (downloaded < blockSize && !owner.isCancelled()) {
					int readCount = inStream.read(buffer, 0, readSize);
					if (readCount == -1){					
						break;// 结束
					}
					threadFile.write(buffer, 0, readCount);
					downloaded += readCount;
					owner.updateProgress(this.threadId, downloaded, url.toString());
					
					owner.addDownloaded(readCount);
					// 下次读取不超过本块剩余长度
					readSize = blockSize-downloaded>=readSize?readSize:(blockSize-downloaded);
				}

				threadFile.close();
				inStream.close();
				log("Thread " + this.threadId + " download finish");
				// Also set when the loop stops early because of cancel or end of stream, so
				// finished alone does not mean the block is complete.
				this.finished = true;

			} catch (Exception e) {
				// -1 is the value the owner checks so it can restart this block from the last
				// progress it recorded.
				this.downloaded = -1;
				log("Thread " + this.threadId + ":" + e);
			}
		} else {
			this.finished = true;
		}
	}

	private static void log(String message) {
		Log.i(TAG, message);
	}

	private static void logHttp(String message) {
		Log.i("httplog", message);
	}

	// 判断线程的下载任务是否完成
	public boolean isFinished() {
		return finished;
	}

	// 设置完成标志
	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	// 已经下载的内容大小
	public long getDownloaded() {
		return downloaded;
	}

	/**
	 * Reads header fields by index until one returns null. Index 0 is the status line, which has a
	 * null key, so logResponseHeaders prints it without a prefix.
	 */
	public static Map<String, String> getResponseHeaders(
			HttpURLConnection connection) {
		Map<String, String> headers = new LinkedHashMap<String, String>();
		for (int i = 0;; i++) {
			String val = connection.getHeaderField(i);
			if (val == null)
				break;
			headers.put(connection.getHeaderFieldKey(i), val);
		}
		return headers;
	}

	public static void logResponseHeaders(HttpURLConnection connection) {
		// LinkedHashMap保持顺序
		for (Map.Entry<String, String> e : getResponseHeaders(connection)
				.entrySet()) {
			logHttp((e.getKey() != null ? e.getKey() + ":" : "")
					+ e.getValue());
		}
	}
}
