package com.melvenia.polychrome.dao;

import org.apache.http.HttpEntity;

/**
 * 按地址下载文件，返回响应实体
 */
public interface DownloadDao {
	HttpEntity downloadFile(String strUrl);
}
