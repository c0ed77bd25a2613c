/*
 * Downloads a file by URL through a PluginDao held as a DownloadDao. Any exception is printed and
 * the method returns null, and both constructors leave the object in the same state.
 */
package com.melvenia.polychrome.biz.defaultImpl;

import android.content.Context;

import com.melvenia.polychrome.dao.DownloadDao;
import com.melvenia.polychrome.dao.httpImpl.PluginDao;

import org.apache.http.HttpEntity;

public class PluginBiz {
	/**
	 * Created with each PluginBiz instance, whichever constructor is used.
	 */
	private DownloadDao pluginDao = new PluginDao();
	
	public PluginBiz(){		
	}
	
	public PluginBiz(Context context){		
	}
	
	/**
	 * 调用DAO，下载url对应的文件
	 * @param url
	 * @return 返回httpentity或null
	 */
	public HttpEntity getPluginFile(String url) {
		HttpEntity httpEntity = null;
		try{
			// Returns the entity from the download; callers must handle null.
			httpEntity = pluginDao.downloadFile(url);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return httpEntity;
	}

}
