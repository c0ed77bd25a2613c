/*
 * Decodes image files into Bitmaps, either as 100 by 100 thumbnails or as sampled previews, and
 * also holds unrelated device and file helpers. The thumbnail methods decode a file or stream with
 * memory-saving options and crop the centre square; suoxiaoBitmap then scales that square to 100
 * by 100. The sampled path reads only the image bounds in getOptionsWithInSampleSize, then decodes
 * with the derived inSampleSize. computeSampleSize offers a second sampling rule. The other
 * helpers extract a zip, format byte counts, read the hour and check the subscriber ID, and no
 * method keeps state between calls.
 */
package com.melvenia.control.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BitmapUtils {
	
	/**解码 图片缩放*/
	public static Bitmap decodeBitmapThree(String file,int width, int height){
		// width and height come from the caller, not from the decoded image, so they must not
		// exceed the real bitmap size. If the file cannot be decoded, null is returned.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = false;// 抖动
		opts.inPurgeable = true;// 同时设置才会有效，当没有被调用的时候，回收
		opts.inInputShareable = true;// 当系统内存不够的时候图片自动被回收
		// 动态申请内存
		byte[] b = new byte[1024 * 32];
		opts.inTempStorage = b;
		FileInputStream is = null;
		Bitmap bitmap = null;
		try {
			File temp=null;
			// A null file leaves temp null, so the FileInputStream constructor throws
			// NullPointerException, which the IOException handler below does not catch.
			if(file!=null){
				temp = new File(file);
			}
			is = new FileInputStream(temp);
			if (is != null) {
				 bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(),
						null, opts);
			}
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (bitmap == null) {
			return null;
		}
		// Crops the centre square from the caller's sizes: width 300 and height 200 give an x
		// offset of (300-200)/2 = 50 and a 200 by 200 square.
		if (width > height) {
			bitmap=Bitmap.createBitmap(bitmap, (width - height) / 2, 0, height, height,
					null, false);
		}
		else{
			bitmap=Bitmap.createBitmap(bitmap, 0, (height - width) / 2, width, width,
					null, false);
		}
		bitmap = suoxiaoBitmap(bitmap);
	return  bitmap;
	}
	
	/** 图片缩放*/
	public static Bitmap decodeBitmapFive(FileInputStream is, int x, int y) {
		// The caller supplies the open stream, and the finally block closes it whatever the
		// outcome, so the stream cannot be reused afterwards. A null stream gives null, and so do
		// the other stream variants.
		Bitmap mBitmap = null;
		
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inDither = false;// 抖动
		option.inPurgeable = true;// 同时设置才会有效，当没有被调用的时候，回收
		option.inInputShareable = true;// 当系统内存不够的时候图片自动被回收
		// 动态申请内存
		byte[] mTemp = new byte[1024 * 32];
		option.inTempStorage = mTemp;
		if (is != null) {
			try {
				mBitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null,
						option);
			} catch (IOException e) {
				e.printStackTrace();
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

		if (mBitmap == null) {
			return null;
		}
		if (x > y) {
			mBitmap=Bitmap.createBitmap(mBitmap, (x - y) / 2, 0, y, y,
					null, false);
		}
		else{
			mBitmap=Bitmap.createBitmap(mBitmap, 0, (y - x) / 2, x, x,
					null, false);
		}
		mBitmap = suoxiaoBitmap(mBitmap);
		return mBitmap;

	}

	/** 图片解码*/
	public static Bitmap decodeBitmapFour(FileInputStream is) {
		Bitmap mBitmap = null;
		
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inDither = false;// 抖动
		option.inPurgeable = true;// 同时设置才会有效，当没有被调用的时候，回收
		option.inInputShareable = true;// 当系统内存不够的时候图片自动被回收
		// 动态申请内存
		byte[] mTemp = new byte[1024 * 32];
		option.inTempStorage = mTemp;
		if (is != null) {
			try {
				mBitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null,
						option);
			} catch (IOException e) {
				e.printStackTrace();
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
		return mBitmap;
	}

	/** 图片解码，尺寸减半*/
	public static Bitmap decodeBitmapFive(FileInputStream is) {
		Bitmap mBitmap = null;
		
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inDither = false;// 抖动
		option.inPurgeable = true;// 同时设置才会有效，当没有被调用的时候，回收
		option.inInputShareable = true;// 当系统内存不够的时候图片自动被回收
		// inSampleSize 2 keeps every second pixel in each direction, so an 800 by 600 image
		// decodes to 400 by 300, a quarter of the memory.
		option.inSampleSize = 2;
		// 动态申请内存
		byte[] mTemp = new byte[1024 * 32];
		option.inTempStorage = mTemp;
		if (is != null) {
			try {
				mBitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null,
						option);
			} catch (IOException e) {
				e.printStackTrace();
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
		return mBitmap;
	}
	
	/**图片缩放*/
	public static Bitmap decodeBitmaptwo(String pathName) {
		Bitmap bitmap = null;
		// Here the crop uses the decoded bitmap's real size, so the square always fits; a missing
		// file returns null.
		if(new File(pathName).exists()){
			bitmap=android.graphics.BitmapFactory.decodeFile(pathName);
		}
		if (bitmap != null) {
			int x = bitmap.getWidth();
			int y = bitmap.getHeight();
			if (x > y) {
				bitmap=Bitmap.createBitmap(bitmap, (x - y) / 2, 0, y, y,
						null, false);
			}
			else{
				bitmap=Bitmap.createBitmap(bitmap, 0, (y - x) / 2, x, x,
						null, false);
			}
			bitmap = suoxiaoBitmap(bitmap);
		}
			return bitmap;
	}


	/**
	 * Each axis gets its own factor, so callers crop to a square first to keep the aspect ratio. A
	 * 200 by 200 input gets factors of 0.5 on both axes.
	 */
	private static Bitmap suoxiaoBitmap(Bitmap bitmap) {
		int x = bitmap.getWidth();
		int y = bitmap.getHeight();
		float wscale = 100.0F / x;
		float hscale = 100.0F / y;
		Matrix matrix = new Matrix();
		matrix.postScale(wscale, hscale);
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, x, y, matrix, true);
		return bitmap;
	}

	 
	public static BitmapFactory.Options getOptionsWithInSampleSize(String picFilePath,int dist) {

        BitmapFactory.Options opt = new BitmapFactory.Options();

        opt.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(picFilePath, opt);

        opt.inJustDecodeBounds = false;
        // Rounds the width ratio up in integer steps. outWidth 1000 and dist 300 give 1000/30 =
        // 33, which is not a multiple of 10 and so becomes 43; 43/10 = 4 gives a width of about
        // 250. dist must be at least 10, because a dist/10 of 0 makes this division throw
        // ArithmeticException.
        int iw = opt.outWidth / (dist / 10);

        if (iw % 10 != 0)
            iw += 10;
        iw /= 10;
        opt.inSampleSize = iw > 0 ? iw : 1;
        return opt;

    }
	
	 public static Bitmap getBitmapWithPath(String file, int dist) {

	        File picfile = new File(file);

	        Bitmap bitmap = null;
	        if (picfile.exists()) {
	        	FileInputStream ins = null;
	            try {

	            	ins = new FileInputStream(picfile);

	                // The options helper reads the file a second time by path to get its bounds.
	                // Any exception, including that ArithmeticException, is caught and leaves the
	                // result null.
	                BitmapFactory.Options opt = getOptionsWithInSampleSize(
	                        picfile.getPath(), dist);

	                opt.inDither = false;// 抖动
	                opt.inPurgeable = true;// 同时设置才会有效，当没有被调用的时候，回收
	                opt.inInputShareable = true;// 当系统内存不够的时候图片自动被回收
	                bitmap = BitmapFactory.decodeStream(ins, null, opt);

	            } catch (Exception e) {

	                e.printStackTrace();

	            }finally{
	            	if(ins!=null){
	            		try {
							ins.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
	            	}
	            }

	        }

	        return bitmap;

	    }

	 
	 public static void toUnZip(String zipfileName,String desDir){
			String dbfileName=desDir+"/number_attribution.db";
			File dbfile = new File(dbfileName);
			if (dbfile.exists()) {
				dbfile.delete();
			}
			Unzip(zipfileName, desDir);
		}
	 	
	    private static void Unzip(String zipFileName, String outputDirectory)
		{
			try
			{
				FileInputStream in = new FileInputStream(zipFileName);
				ZipInputStream zin = new ZipInputStream(new BufferedInputStream(in));
				ZipEntry entry ;
				while((entry = zin.getNextEntry())!= null)
				{
					try{
						Log.i( "Unzip: ", "="+entry);
						byte [] buffer = new byte[4096] ;
						int size = 0;
						String path = entry.getName();
						// 跳过试图写出目标目录之外的条目
						if(path.contains("..")){
							continue;
						}
						File filePath = new File(outputDirectory + path);
						File parentFile = new File(filePath.getParent()); 
						if(!parentFile.exists() )
						{
				            parentFile.mkdirs();
				       }
						
						
						FileOutputStream out =  new FileOutputStream (filePath ); 
						BufferedOutputStream bout = new BufferedOutputStream(out, 4096);;
						while ((size =zin.read(buffer, 0, buffer.length)) != -1) 
						{
							bout.write(buffer, 0, size);
						}
						bout.flush();
						bout.close();
					}catch(Exception ex){
						ex.printStackTrace();
						continue;
					}
				}
				zin.close();	
				
			}
			catch(Exception ex)
			{
				// If the archive itself fails to open or read, both the database file and the zip
				// are removed.
				String dbfileName=outputDirectory+"/number_attribution.db";
				File dbfile = new File(dbfileName);
				if(dbfile.isFile()&&dbfile.exists()){
					dbfile.delete();
				}
				
				File zipfile = new File(zipFileName);
				if(zipfile.isFile()&&zipfile.exists()){
					zipfile.delete();
				}
				
				ex.printStackTrace();
			}
			

		}
	 	
	 	
 		public static int getCurrentHour() {
 			Time t=new Time();
 			t.setToNow(); // 取得系统时间。
 			int hour = t.hour; // 0-23
 			return hour;
 		}
 		
 		public static String getFileSizeString(long size){
 			
 			// Boundaries are inclusive: 1024 gives "1024B", and 1536 gives "1K" because the
 			// integer division truncates. 1048576 gives "1024K", and 1572864 gives "1.50M".
 			if(size<=1024){
 				return size+"B"; 
 			}else if(size<=1024*1024){
 				long kbsize=size/1024; 
 	 			return kbsize+"K"; 
 			}else{
 				DecimalFormat df = new DecimalFormat("0.00");
 				double mbsize=size/1024.0/1024.0;  
 				return df.format(mbsize)+"M";
 			}
 			
 		}
 		
 		public static boolean fileIsExists(String strFile) { 
 		      
 		    boolean tag = false;     
 		      
 		    try { 
 		        File f = new File(strFile); 
 		        if(f.exists()) { 
 		        	tag= true; 
 		          } 
 		        } 
 		         catch (Exception e) { tag= false; } 
 		      
 		    return tag; 
 		      
 		}
 	 	
 		public static boolean hasSimCard(Context context) {    
 	        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);    
 	        String subscriberId = telManager.getSubscriberId();    
 	        return !TextUtils.isEmpty(subscriberId);    
 	    }
 	
 		/** 计算样本打下*/
 		public static int computeSampleSize(BitmapFactory.Options options,
 				int minSideLength, int maxNumOfPixels) {
 			int initialSize = computeInitialSampleSize(options, minSideLength,
 					maxNumOfPixels);

 			int roundedSize;
 			// Small results are rounded up to a power of two and larger ones to a multiple of 8: 3
 			// gives 4, 5 gives 8, 9 gives 16 and 17 gives 24.
 			if (initialSize <= 8) {
 				roundedSize = 1;
 				while (roundedSize < initialSize) {
 					roundedSize <<= 1;
 				}
 			} else {
 				roundedSize = (initialSize + 7) / 8 * 8;
 			}

 			return roundedSize;
 		}

 		/**计算样本大小*/
 		private static int computeInitialSampleSize(BitmapFactory.Options options,
 				int minSideLength, int maxNumOfPixels) {
 			double w = options.outWidth;

 			double h = options.outHeight;

 			// -1 means no pixel limit. Otherwise this is the smallest sample that fits the budget:
 			// 4000 by 3000 with 1,000,000 pixels gives ceil(sqrt(12)) = 4.
 			int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
 					.sqrt(w * h / maxNumOfPixels));

 			// -1 defaults to 128. Otherwise this is the largest sample that keeps both sides at
 			// least minSideLength: 500 on 4000 by 3000 gives min(8, 6) = 6.
 			int upperBound = (minSideLength == -1) ? 128
 					: (int) Math.min(Math.floor(w / minSideLength), Math
 							.floor(h / minSideLength));

 			// When the two limits conflict, the pixel budget wins. With both limits set and no
 			// conflict, the side bound is returned, which is 6 in the example above.
 			if (upperBound < lowerBound) {
 				return lowerBound;
 			}

 			if ((maxNumOfPixels == -1) && (minSideLength == -1)) {

 				return 1;

 			} else if (minSideLength == -1) {

 				return lowerBound;

 			} else {

 				return upperBound;

 			}

 		}
 		
 		/**
 		 * 中国移动号段返回imsi，其他情况返回null
 		 */
 		public static String getIMSI(Context con) {
 			TelephonyManager tm = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
 			String imsi = tm.getSubscriberId();
 			// Only IDs starting with 46000, 46002 or 46007 are returned. Every other prefix,
 			// including those in the two else-if branches, and a null ID give null.
 			if(imsi != null) {
 				if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
 				  //中国移动
 				  return imsi;
 				} else if (imsi.startsWith("46001")||imsi.startsWith("46006")||imsi.startsWith("46003")||imsi.startsWith("46005")) {
 				  //中国联通
 				 return null;
 				} else if(imsi.startsWith("46020")) {
 				  //中国电信
 				 return null;
 				}
 			}

 			return null;
 		}
 		
 		

}
