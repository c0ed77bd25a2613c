/*
 * Runs a multi-threaded, resumable download into one file. Callers set the thread count, block
 * size, total size and, if resuming, the saved progress, and then call download. download starts a
 * DownloadThread for each block that isn't done and checks them every 900 ms. Each check restarts
 * failed threads, reports overall progress, and ends the run early if the network drops or the
 * file disappears. Threads report through synchronized methods into progressMap, keyed by thread
 * id from 1, and into downloaded, the overall count.
 */
package com.melvenia.polychrome.download;

import android.content.Context;
import android.util.Log;

import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.util.LogUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件下载器
 * 多线程下载文件，用标记cancelled停止下载
 */

public class FileDownloader
{
    private File file;
	private int blockSize;
    
	private Context context;	
	private String url;
    
    private int downloaded = 0;
    private boolean cancelled;
    private int  threadCount;
    private DownloadThread[] threads;    
    private int totalSize = 0;
    private Map<Integer, Integer> progressMap = new ConcurrentHashMap<Integer, Integer>();
    private RestartListener restartListener;
    
    int retryCount = 0 ;
    /**
     * @param context
     * @param url
     * @param dir
     * @param fileName
     */
    public FileDownloader(Context context, String url,File dir, String fileName)
    {
        // Creates the save directory if it is missing. Any exception here becomes a
        // RuntimeException, and the file itself is created only when download runs.
        try
        {
            this.context = context;
            this.url = url;
            if(!dir.exists())
            {
                dir.mkdirs();
            }
            file = new File(dir, fileName);
        }catch (Exception e)
        {
            logInfo(e.toString());
            Log.v("crsprofile", "don't connection this url");
            throw new RuntimeException("don't connection this url");
        }       
    }
    

    /**
     * Null slots, used for blocks that were already complete, count as finished.
     */
    public boolean hasUnfinishedThreads(){
    	if(threads != null){
	    	for(int i=0;i<threads.length;i++){
	    		if(threads[i] != null && !threads[i].isFinished())
	    			return true;
	    	}
    	}
    	return false;
    }
    /**
     * Threads check this flag before each read. Clearing downloaded means the value download
     * returns afterwards is 0.
     */
    public void cancel(){
    	cancelled  = true;
    	downloaded = 0 ;
    }

	public boolean isCancelled() {
		return cancelled;
	}

    protected synchronized void addDownloaded(int count){
		downloaded += count;
    }
    
    /**
     * Subclasses override this to do more; ApkDownloader also saves the value to the database.
     */
    protected synchronized void updateProgress(int threadId, int size, String downloadUrl){
    	progressMap.put(threadId, size);
    }
    
    public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
    
    public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}
    
    public void setDownloaded(int downloaded) {
		this.downloaded = downloaded;
	}
    public void setThreadCount(int threadCount){
    	this.threadCount = threadCount;
    }
    public int download(ProgressListener listener, NetworkListener networkListener) throws Exception
    {
        try
        {
            threads = new DownloadThread[threadCount];

        	// Opening and closing in "rwd" mode creates the file if needed, before any thread
        	// opens it.
        	new RandomAccessFile(file, "rwd").close();
            
            URL downUrl = new URL(url);
            // Saved progress is kept only if it has exactly one entry per thread. Otherwise every
            // block starts again at 0 and the overall count is reset; for example, three saved
            // entries with threadCount 4 are thrown away.
            if(progressMap.size() != threads.length){
            	progressMap.clear();
	    		for(int i=0; i<threads.length; i++){
	    			progressMap.put(i+1, 0);
	    		}
	    		downloaded = 0;
    		}
            for(int i=0; i<threads.length; i++){
            	// A thread starts only for a block with less than blockSize saved, and only while
            	// the overall count is below totalSize. A complete last block is still shorter
            	// than blockSize, so it passes this check, and its thread then finishes at once on
            	// its own check.
            	if(progressMap.get(i+1)<blockSize && downloaded < totalSize){//之前未下载完成的
            		threads[i] = new DownloadThread(this, downUrl, file, blockSize, progressMap.get(i+1), i+1, totalSize);
            		threads[i].setPriority(7);
            		threads[i].start();
            	}else{
            		threads[i] = null;
            	}
            }
            
            boolean notFinished = true;
            while(notFinished) {// 循环判断所有线程是否完成下载
            	Thread.sleep(900);
            	notFinished = false;// 假定全部线程下载完成
                for (int i = 0; i < threads.length; i++){
                    if (threads[i] != null && !threads[i].isFinished()){// 如果发现线程未完成下载
                    	notFinished = true;
                    	// The new thread resumes from the last count the failed one reported
                    	// through updateProgress.
                    	if(threads[i].getDownloaded() == -1){
                    		LogUtil.log("下载失败,再重新下载");
                    		
                    		threads[i] = new DownloadThread(this, downUrl, file, blockSize, progressMap.get(i+1), i+1, totalSize);
                    		threads[i].setPriority(7);
                    		threads[i].start();
                    	}
                    }
                }
                
                // On network loss: cancel so the threads stop reading, mark every thread finished
                // so the loop exits, then call networkListener, which must not be null here.
                if(!AppSettings.isNetworkConnected()){ //网络连接断开
                	LogUtil.log("无网络，退出下载");
                	this.cancel();
                	for(int i=0; i<threads.length; i++){
                   		if(threads[i] != null){
                   			threads[i].setFinished(true);
                   		}
                	}
                	notFinished = false;
                	networkListener.onNetworkLost();
                	
                }
                LogUtil.log("exit="+this.cancelled);
                if (listener != null && !cancelled)
                {
                	// Passes the overall byte count gathered from every thread's chunks.
                	listener.onProgress(downloaded);
                }
                
                //断点续传时，检测本地数据是否被删除  
                if(file != null && !file.exists()){
                	LogUtil.log("本地apk下载文件被删除了，重新创建下载");
                	this.cancel();
                	notFinished = false;

	           		for(int i=0; i<threads.length; i++){
	           			if(threads[i] != null){
	           				threads[i].setFinished(true);
	           			}
	        		}
	           		progressMap.clear();
	           		if(restartListener != null){
	           			restartListener.onRestart();
	           		}
                }
            }
        } catch (Exception e)
        {
        	Log.v("crsprofile", "file download error");
            logInfo(e.toString());
            // Any failure, including an interrupted sleep, is rethrown as a plain Exception
            // without its cause.
            throw new Exception("file download error");
        }
        // Returns the overall count, which cancel resets to 0.
        return downloaded;
    }
    
    private static void logInfo(String message)
    {
        Log.i("FileDownloader", message);
    }


	/**
	 * Supplies saved progress for resuming; download keeps it only if its keys run from 1 to
	 * threadCount.
	 */
	public void setProgressMap(Map<Integer, Integer> progressMap) {
		this.progressMap = progressMap;
	}


	public void setRestartListener(RestartListener restartListener) {
		this.restartListener = restartListener;
	}
	
	public static interface RestartListener{
		public void onRestart();
	}
}
