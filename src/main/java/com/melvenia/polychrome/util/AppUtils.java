/*
 * Static Android helpers for reading the package version, decoding and scaling image files into
 * bitmaps, formatting sizes, checking files, the SIM and numeric strings, throttling clicks,
 * clearing WebView cookies and building a blank list header sized from a drawable. The methods are
 * independent except that createBottomHeadView takes its height from getBottomHeight, and
 * isDoubleClick keeps its only shared state in lastClickTime.
 */
package com.melvenia.polychrome.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AbsListView;

import com.melvenia.control.util.PrintLog;
import com.melvenia.polychrome.ui.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class AppUtils {
	/**
	 * Time in milliseconds of the last click that isDoubleClick accepted; it starts at 0, so the
	 * first call is always accepted.
	 */
	private static long lastClickTime;

	/**
	 * Returns an empty string when the package lookup throws or versionName is null or empty, so
	 * callers never get null.
	 */
	public static String getVersionName(Context context) {
		String mPackageVer = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			String packageName = context.getPackageName();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
					0);
			mPackageVer = packageInfo.versionName;
			if (null == mPackageVer || mPackageVer.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
		}

		return mPackageVer;
	}

	/**
	 * The int versionCode is turned into its decimal text; any lookup failure yields an empty
	 * string.
	 */
	public static String getVersionCode(Context context) {
		String mPackageVer = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			String packageName = context.getPackageName();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
					0);
			mPackageVer = packageInfo.versionCode + "";
			if (null == mPackageVer || mPackageVer.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
		}

		return mPackageVer;
	}

	/**
	 * 从文件流解码Bitmap，解码后关闭流
	 * @param fdis
	 * @return
	 */
	public static Bitmap decodeBitmapFromStream(FileInputStream fdis) {
		// Returns null when the stream is null or decoding fails; the stream is closed in every
		// case.
		Bitmap src = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// inDither为false时不做抖动处理，inInputShareable表示能否共享
		opts.inDither = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		// A 32 KB scratch buffer that the decoder reuses.
		opts.inTempStorage = new byte[32 * 1024];
		try {
			if (fdis != null) {
				src = BitmapFactory.decodeFileDescriptor(fdis.getFD(), null,
						opts);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fdis != null) {
				try {
					fdis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return src;
	}

	/**
	 * The first decode only fills outWidth and outHeight without allocating pixels; the returned
	 * options then decode for real. inSampleSize is outWidth divided by maxSize, rounded up to a
	 * whole number, with a minimum of 1. For example, width 1000 and maxSize 400 give 1000/40 =
	 * 25, which is raised to 35 and divided by 10 to give 3. Width 800 gives 20, divides evenly,
	 * and gives 2.
	 */
	public static Options computeSampleOptions(String filepath, int maxSize) {
		// 读取源图片的尺寸信息
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, options);
		options.inJustDecodeBounds = false;

		// Working in tenths keeps the division in integers.
		int scaleFactor = options.outWidth / (maxSize / 10);
		int inSampleSize = scaleFactor % 10 != 0 ? scaleFactor + 10 : scaleFactor;
		inSampleSize = inSampleSize / 10;
		if (inSampleSize <= 0) {
			inSampleSize = 1;
		}

		options.inSampleSize = inSampleSize;
		return options;
	}

	public static Bitmap loadBitmapFromPath(String path, int maxSize) {
		Bitmap destBitmap = null;
		Bitmap srcBitmap = null;
		File file = new File(path);
		if (file.exists()) {
			InputStream is = null;
			try {
				is = new FileInputStream(file);
				// Bounds are read through the path in a separate decode, so the open stream is
				// still at its start for the real decode below.
				Options opts = computeSampleOptions(file.getPath(), maxSize);
				LogUtil.log("opts:" + opts.inSampleSize);

				opts.inDither = false;
				opts.inPurgeable = true;
				opts.inInputShareable = true;
			  
				srcBitmap = BitmapFactory.decodeStream(is, null, opts);
				LogUtil.log("srcBitmap：width=" + srcBitmap.getWidth()
						+ ",height=" + srcBitmap.getHeight());

				destBitmap = srcBitmap;
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
				LogUtil.log("Utils.getBitmapWithPath outOfMemery");
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Null if the file is missing or decoding failed.
		return destBitmap;
	}
	
	/**
	 * 格式化文件大小
	 * @param length
	 * @return
	 */
	public static String formatFileSize(long length) {
		// Bytes up to 1024 print as is, up to 1 MiB as whole kilobytes, and above that as
		// megabytes with two decimals. For example, 1024 gives "1024B", 2048 gives "2K" and
		// 1572864 gives "1.50M".
		if (length <= 1024) {
			return length + "B";
		}
		else if (length <= 1024 * 1024) {
			return length / 1024 + "K";
		}
		else {
			return new DecimalFormat("0.00").format(length / 1024. / 1024.) + "M";
		}
	}
	
	/**
	 * 判断文件是否存在
	 * 
	 * @param path
	 * @return
	 */
	public static boolean fileExists(String path) {
		boolean isExists = false;
		try {
			File file = new File(path);
			if (file.exists()) {
				isExists = true;
			}
		}
		catch (Exception e) {
		}
		return isExists;
	}

	/**
	 * 是否安装SIM卡
	 * 
	 * @param context
	 * @return
	 */
	public static boolean hasSubscriberId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = tm.getSubscriberId();
		// A present, non-empty subscriber id is taken to mean a SIM card is installed.
		if (!TextUtils.isEmpty(subscriberId)) {
			return true;
		}
		return false;
	}
	
	/**
	 * The context must be an Activity, because the screen size comes from its window; any other
	 * context, or any decode or I/O exception, is caught and gives null.
	 */
	public static Drawable loadScreenDrawable(Context context, File file) {
		try {
			PrintLog.i("开始时间", "开始时间");
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			float width = dm.widthPixels;
			float height = dm.heightPixels;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			FileInputStream boundsIn = new FileInputStream(file);
			try {
				// Bounds are decoded from their own stream, because the first decode consumes that
				// stream and the full decode needs a fresh one.
				BitmapFactory.decodeStream(boundsIn, null, options);
			} finally {
				boundsIn.close();
			}
			float w = options.outWidth;
			float h = options.outHeight;
			Bitmap bitmap;
			FileInputStream decodeIn = new FileInputStream(file);
			try {
				bitmap = BitmapFactory.decodeStream(decodeIn);
			} finally {
				decodeIn.close();
			}
			Matrix matrix = new Matrix();
			// Width and height are scaled separately so the image exactly fills the screen, so the
			// aspect ratio is not kept.
			matrix.postScale(width / w, height / h);
			Bitmap tempbitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			bitmap.recycle();
			// Draws onto an RGB_565 screen-sized canvas over a black background; the scaled copy
			// is recycled only after it has been drawn.
			Bitmap bitmjap_wallpager = Bitmap.createBitmap((int) width,
					(int) height, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmjap_wallpager);
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			canvas.drawColor(Color.BLACK);
			canvas.drawBitmap(tempbitmap, 0, 0, paint);
			canvas.save();
			Drawable drawable = new BitmapDrawable(bitmjap_wallpager);
			tempbitmap.recycle();
			PrintLog.i("结束时间", "结束时间");
			return drawable;
		} catch (Exception e) {
			return null;
		}
	}
	
    /**
	 * @Description:  比较两个字符型数字的大小 secondNumber 是否大于firstNumber
     * @param firstNumber
     * @param secondNumber
     * @return
     */
    public static boolean isSecondLarger(String firstNumber, String secondNumber){  
        // Non-numeric or out-of-range text throws NumberFormatException to the caller; equal
        // values return false.
        long first = Long.parseLong(firstNumber);  
        long second = Long.parseLong(secondNumber);  
        return second > first ? true : false;  
    }

    /**
	 * 判断是否重复点击，防止快速点击。
	 * 
	 * @return boolean
	 */
	public static boolean isDoubleClick() {
		boolean isDoubleClick = false;
		long currentTime = System.currentTimeMillis();

		long timeD = currentTime - lastClickTime;

		// A click within 2000 ms of the last accepted click counts as a repeat and does not move
		// lastClickTime, so repeated fast clicks stay blocked until 2 s after the accepted one. A
		// negative gap, from a clock set back, counts as a new click.
		if ((0 <= timeD) && (timeD <= 2000)) {
			isDoubleClick = true;
		}
		else {
			lastClickTime = currentTime;
			isDoubleClick = false;
		}

		return isDoubleClick;
	}
	
	/**
	 * 清空cookies信息
	 */
	
	public static void clearCookies(Context context) {
		// createInstance must run before getInstance.
		CookieSyncManager.createInstance(context);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		CookieManager.getInstance().removeAllCookie();
	}
	
	public static int getBottomHeight(Context context) {
		// Decodes the whole bitmap only to read its height, then recycles it at once.
		Bitmap mBottomBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.bottom_bg);
		int bottomHeight = mBottomBitmap.getHeight();
		mBottomBitmap.recycle();
		LogUtil.log("bottomHeight=" + bottomHeight);
		return bottomHeight;
	}
	
	public static boolean isNumeric(String str) {
		try {
			// Only values in the int range pass; for example, "3000000000" returns false.
			Integer.parseInt(str);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}
	
	/**
	 * 创建listview的HEADER，作为空白填充
	 * 
	 * @param context
	 * @return
	 */
	public static View createBottomHeadView(Context context) {
		View headview = LayoutInflater.from(context).inflate(
				R.layout.main_bottom_headview, null);
		// The header's height equals the decoded height of the bottom background, so list content
		// starts above the bottom bar.
		headview.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, getBottomHeight(context)));
		return headview;
	}
	
	

}
