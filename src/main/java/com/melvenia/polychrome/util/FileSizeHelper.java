/*
 * Reports the size of a file or a whole directory tree as short readable text, and decodes raw
 * resources into lower-memory bitmaps. getFormattedSize picks the file or directory branch,
 * getDirectorySize recurses through subfolders adding up getFileLength, and formatSize turns the
 * byte total into B, KB, MB or GB with two decimals. Any exception while measuring is printed and
 * the size stays zero, which gives "0B". A null path returns an empty string instead.
 */
package com.melvenia.polychrome.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;

public class FileSizeHelper {
	public static String getFormattedSize(String filePath) {
	    if (filePath == null) {
	        return "";
	    }
	    File mFile = new File(filePath);
	    long fileSize = 0;
	    String fileSizeString = "";
	    try {
			if (mFile.isDirectory()) {
			    fileSize = getDirectorySize(mFile);
			} else {
			    fileSize = getFileLength(mFile);
			}
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    fileSizeString = formatSize(fileSize);
	    return fileSizeString;
	}

	/**
	 * A path that does not exist counts as 0 bytes and is created as an empty file as a side
	 * effect.
	 */
	private static long getFileLength(File file) throws Exception {
	    long size = 0;
	    if (file.exists()) {
	        size = file.length();
	    } else {
	        file.createNewFile();
	    }
	    return size;
	}

	private static long getDirectorySize(File f) throws Exception {
	    long size = 0;
	    File flist[] = f.listFiles();
	    for (int i = 0; i < flist.length; i++) {
	        if (flist[i].isDirectory()) {
	            size = size + getDirectorySize(flist[i]);
	        } else {
	            size = size + getFileLength(flist[i]);
	        }

	    }
	    return size;
	}

	/**
	 * Each unit is a power of 1024, e.g. 1536 bytes gives 1.5 KB, printed as "1.50KB". Zero is
	 * handled on its own because the "#.00" pattern would print it as ".00".
	 */
	private static String formatSize(long size) {
	    DecimalFormat df = new DecimalFormat("#.00");
	    String fileSizeString = "";
	    if (size != 0) {
	        if (size < 1024) {
	            fileSizeString = df.format((double) size) + "B";
	        } else if (size < 1048576) {
	            fileSizeString = df.format((double) size / 1024) + "KB";
	        } else if (size < 1073741824) {
	            fileSizeString = df.format((double) size / 1048576) + "MB";
	        } else {
	            fileSizeString = df.format((double) size / 1073741824) + "GB";
	        }
	    } else {
	        fileSizeString = "0B";
	    }
	    return fileSizeString;
	}

	public static Bitmap decodeResourceBitmap(Context context,int resourceId){
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel instead of four, and the purgeable options let the
		// system reclaim the pixel memory.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resourceId);
		return BitmapFactory.decodeStream(is,null, options);
	}
}
