package com.melvenia.control.download.Interface;

import java.io.InputStream;

/**
 * gif 下载完成回调，失败时 is 为 null
 */
public interface IGetGifComplete {
	void onDownLoadGifSuccess(InputStream is);
}
