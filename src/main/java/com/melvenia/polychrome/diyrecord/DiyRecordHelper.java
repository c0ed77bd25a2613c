/*
 * Static helpers for custom recording: one opens the default camera, and the other prepares the
 * output file path under the directory that FileManager supplies.
 */
package com.melvenia.polychrome.diyrecord;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.os.Environment;

import com.melvenia.control.util.file.FileManager;

import java.io.File;

/**
 * 定制录制的相关操作接口
 * 
 */
public class DiyRecordHelper {
	/** 打开摄像头，失败时返回 null **/
	@SuppressLint("NewApi")
	public static Camera openCamera() {
		Camera mCamera = null;
		try {
			mCamera = Camera.open();
		} catch (Exception e) {
		}
		return mCamera;
	}
	/** 获取录制的文件 :用于存放视频和音频**/
	public static File getRecordFile(int type) {
		File mFile = null;
		// The result is null unless external storage is mounted, the directory exists or can be
		// created, and type is 2.
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) { // 判断有沒有SD卡
			File mDir = new File(FileManager.getDiyRecordPath());
			if (!mDir.exists() && !mDir.mkdirs()) { // 检测文件夹是否存在
				return null;
			}
			if (type == 2) {// 只需要视频
				mFile = new File(mDir.getPath() + File.separator + "DIY_RECORD.mp4");
				// Any earlier DIY_RECORD.mp4 is deleted so the recording starts fresh, and only
				// the path object is returned, without creating the file.
				if (mFile.exists()) {
					mFile.delete();
				}
			}
		}
		return mFile;
	}
}
