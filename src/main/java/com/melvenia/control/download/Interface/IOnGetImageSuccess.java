package com.melvenia.control.download.Interface;

import android.graphics.Bitmap;

/**
 * 图片下载成功(工作线程)，用于保存到本地
 */
public interface IOnGetImageSuccess {
	void onGetImageSuccess(String url, Bitmap bitmap);
}
