package com.melvenia.control.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.melvenia.control.download.Interface.IGetImage;
import com.melvenia.control.download.Interface.IGetImageComplete;
import com.melvenia.control.download.Interface.IOnGetImageSuccess;
import com.melvenia.control.util.PrintLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 图片异步加载池：内存缓存(所有实例共用)，后进先出的请求栈，下载在工作线程，结果回到主线程
 */
public class AsyncImageLoadPool {

	private static final String TAG = "AsyncImageLoadPool";

	/** 内存缓存，最多占可用内存的八分之一 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};

	/** addLockImage 锁定的图片，不随缓存淘汰 */
	private static final Map<String, Bitmap> lockedImages = new HashMap<String, Bitmap>();

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final LinkedList<Request> requests = new LinkedList<Request>();

	private int hashPostion = -1;
	private IGetImageComplete getImageComplete;
	private IGetImage getImage;
	private IOnGetImageSuccess onGetImageSuccess;

	private boolean setSrc = false;
	private boolean locked = false;
	private int maxCount = Integer.MAX_VALUE;
	private int maxTaskCount = 3;
	private int runningCount = 0;

	public AsyncImageLoadPool(int hashPostion, IGetImageComplete getImageComplete,
			IOnGetImageSuccess onGetImageSuccess) {
		this.hashPostion = hashPostion;
		this.getImageComplete = getImageComplete;
		this.onGetImageSuccess = onGetImageSuccess;
	}

	public AsyncImageLoadPool(IGetImage getImage, IOnGetImageSuccess onGetImageSuccess) {
		this.getImage = getImage;
		this.onGetImageSuccess = onGetImageSuccess;
	}

	public AsyncImageLoadPool(IOnGetImageSuccess onGetImageSuccess) {
		this.onGetImageSuccess = onGetImageSuccess;
	}

	public static boolean isBitmapInCache(String url) {
		return getBitmapFromCache(url) != null;
	}

	public static Bitmap getBitmapFromCache(String url) {
		if (url == null) {
			return null;
		}
		synchronized (lockedImages) {
			if (lockedImages.containsKey(url)) {
				return lockedImages.get(url);
			}
		}
		Bitmap bitmap = cache.get(url);
		if (bitmap != null && bitmap.isRecycled()) {
			cache.remove(url);
			return null;
		}
		return bitmap;
	}

	/** Drops the pictures kept in memory, except the locked ones. */
	public static void clearCache() {
		cache.evictAll();
	}

	public void setSetSrc(boolean setSrc) {
		this.setSrc = setSrc;
	}

	public void execute(String url) {
		execute(url, null, null, -1, -1);
	}

	/**
	 * imageView 不为空时，加载完成且 imageView 的 tag 仍是该地址才设置图片；加载中先显示默认图
	 */
	public void execute(String url, ImageView imageView, Drawable defaultDrawable, int width, int height) {
		Bitmap cached = getBitmapFromCache(url);
		if (cached != null) {
			deliver(new Request(url, imageView, defaultDrawable, width, height), cached);
			return;
		}
		if (imageView != null && defaultDrawable != null) {
			setImage(imageView, defaultDrawable);
		}
		synchronized (requests) {
			requests.addFirst(new Request(url, imageView, defaultDrawable, width, height));
			while (requests.size() > maxCount) {
				requests.removeLast();
			}
		}
		schedule();
	}

	public void lock() {
		synchronized (requests) {
			locked = true;
		}
	}

	public void unlock() {
		synchronized (requests) {
			locked = false;
		}
		schedule();
	}

	/**
	 * maxCount: 请求栈最多保留的请求数，多出的最早请求丢弃；maxTaskCount: 同时下载数
	 */
	public void setLoadLimit(int maxCount, int maxTaskCount) {
		synchronized (requests) {
			this.maxCount = maxCount;
			this.maxTaskCount = maxTaskCount;
		}
	}

	public void addLockImage(String url) {
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			synchronized (lockedImages) {
				lockedImages.put(url, bitmap);
			}
		}
	}

	private void schedule() {
		while (true) {
			final Request request;
			synchronized (requests) {
				if (locked || requests.isEmpty() || runningCount >= maxTaskCount) {
					return;
				}
				request = requests.removeFirst();
				runningCount++;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = load(request);
					if (bitmap != null) {
						cache.put(request.url, bitmap);
						if (onGetImageSuccess != null) {
							onGetImageSuccess.onGetImageSuccess(request.url, bitmap);
						}
					}
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							deliver(request, bitmap);
						}
					});
					synchronized (requests) {
						runningCount--;
					}
					schedule();
				}
			}).start();
		}
	}

	private Bitmap load(Request request) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(request.url).openConnection();
			con.setConnectTimeout(20000);
			con.setReadTimeout(20000);
			InputStream is = con.getInputStream();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, opts);
			is.close();
			if (bitmap != null && request.width > 0 && request.height > 0) {
				bitmap = Bitmap.createScaledBitmap(bitmap, request.width, request.height, true);
			}
			return bitmap;
		} catch (Throwable e) {
			PrintLog.i(TAG, "load failed " + request.url, e);
			return null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}

	private void deliver(Request request, Bitmap bitmap) {
		if (request.imageView != null) {
			if (bitmap != null && request.url.equals(request.imageView.getTag())) {
				setImage(request.imageView, new BitmapDrawable(request.imageView.getResources(), bitmap));
			}
		}
		if (getImageComplete != null) {
			getImageComplete.onGetImageComplete(hashPostion, bitmap);
		}
		if (getImage != null) {
			getImage.onGetImage(request.url, bitmap);
		}
	}

	private void setImage(ImageView imageView, Drawable drawable) {
		if (setSrc) {
			imageView.setImageDrawable(drawable);
		} else {
			imageView.setBackgroundDrawable(drawable);
		}
	}

	private static class Request {
		final String url;
		final ImageView imageView;
		final Drawable defaultDrawable;
		final int width;
		final int height;

		Request(String url, ImageView imageView, Drawable defaultDrawable, int width, int height) {
			this.url = url;
			this.imageView = imageView;
			this.defaultDrawable = defaultDrawable;
			this.width = width;
			this.height = height;
		}
	}
}
