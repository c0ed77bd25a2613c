package com.melvenia.control.download.Interface;

import android.graphics.Bitmap;

/**
 * 图片加载完成回调(主线程)，失败时 bitmap 为 null
 */
public interface IGetImageComplete {
	void onGetImageComplete(int hashPostion, Bitmap bitmap);
}
