package com.melvenia.control.download.Interface;

import android.graphics.Bitmap;

/**
 * 按地址取图的回调(主线程)，失败时 bitmap 为 null
 */
public interface IGetImage {
	void onGetImage(String url, Bitmap bitmap);
}
