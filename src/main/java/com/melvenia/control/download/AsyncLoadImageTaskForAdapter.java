/*
 * Adapter-oriented variant of AsyncLoadImageTask that builds its pool with only itself as the
 * listener, so each bitmap the pool fetches is also saved to disk through onGetImageSuccess; its
 * other methods forward to that pool.
 */
package com.melvenia.control.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class AsyncLoadImageTaskForAdapter extends AsyncLoadImageTask {
	
	public AsyncLoadImageTaskForAdapter(Context context) {
		task = new AsyncImageLoadPool(this);
	}
	
	public AsyncLoadImageTaskForAdapter(Context context, boolean set_src) {
		task = new AsyncImageLoadPool(this);
		task.setSetSrc(set_src);
		
	}
	
	public void execute(String url, ImageView imageView, Drawable _defaultDrawable) {
		// Passes -1 for both sizes when the caller gives none.
		execute(url, imageView, _defaultDrawable,-1,-1);
	}
    
	public void execute(String url, ImageView imageView, Drawable _defaultDrawable,int weight,int height) {
	  
	    task.execute(url, imageView, _defaultDrawable,weight,height);
	}
	
	/**
	 * 解除请求栈的同步锁
	 */
	public void unlock() {
		task.unlock();
	}
	
	/**
	 * 为请求栈添加同步锁
	 */
	public void lock() {
		task.lock();
	}
	
	/**
	 * 设置栈下载最大数量，在添加元素影外丢弃下载任务
	 */
	public void setLoadLimit(int maxCount,int maxTaskCount) {
		task.setLoadLimit(maxCount, maxTaskCount);
	}

	public void addLockImage(String url) {
		task.addLockImage(url);
	}
}
