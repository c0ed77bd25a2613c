/*
 * Runs GET requests with an optional file cache keyed by URL. fetchWithCache returns a list whose
 * first entry is the HTTP status as a string and whose second is the body. With caching on, a
 * stored body is returned straight away and refreshed by refreshInBackground. When nothing is
 * stored, the request runs synchronously and saveInBackground writes a non-empty body for the next
 * call.
 */
package com.melvenia.control.request;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.api2.HttpRequester;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.file.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonCache {
	private static String TAG = "CommonCacheSetting";

	public static List<String> fetchWithCache(final String url,
			final HashMap<String, String> headers, final boolean isUseCache,
			Context context) {
		List<String> resultValue=new ArrayList<String>();
		final HttpRequester requester = new HttpRequester(context);
		// 如果需要使用缓存
		if (isUseCache)
		{
			String value="";
			try {
				// A failed read is swallowed and treated like an empty cache, so control falls
				// through to the network request.
				value = FileUtil.loadData(url);
			}catch(Exception e){
				
			}
			if(!TextUtils.isEmpty(value))//如果本地有缓存，则立刻后台更新
			{
				PrintLog.i(TAG,"本地有缓存"+value+"后台同步去更新");
				// The cached body is wrapped as a synthetic 200 reply, e.g. a stored "<r/>" yields
				// ["200", "<r/>"], so callers cannot tell it from a live one.
				resultValue.add(0,"200");resultValue.add(1,value);
				refreshInBackground(requester,url, headers);
			}else{
	
				PrintLog.i(TAG, "本地无缓存直接同步去更新");
				try {
					resultValue = requester.doGet(url, headers);
				} catch (Exception e) {
					e.printStackTrace();
				}
	
				if (null != resultValue && resultValue.get(0).equals("200") && resultValue.size()>1 && !resultValue.get(1).equals(""))
				{
					PrintLog.i(TAG, "本地无缓存直接同步去更新并且更新完成");
					saveInBackground(url,resultValue.get(1));
				}
			}
		} else
		{
			// Without caching, exceptions from doGet are not caught here and reach the caller.
			resultValue = requester.doGet(url, headers);
		}
		return resultValue;
	}

	/**
	 * The refresh runs after the caller already holds the cached value, so its result only shows
	 * on a later call; only a 200 with a non-empty body overwrites the file.
	 */
	private static void refreshInBackground(final HttpRequester requester,final String url, final HashMap<String, String> headers) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
		          try {
					List<String> resultValue = requester.doGet(url, headers);
					if (resultValue.get(0).equals("200") && resultValue.size()>1 && !resultValue.get(1).equals(""))
					{
						PrintLog.i(TAG, "url=有数据了=="+url+"----"+resultValue.get(1));
						FileUtil.saveData(url,resultValue.get(1));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	private static void saveInBackground(final String url,final String content) {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
		    	if(!TextUtils.isEmpty(content))
		    	{
		    		try {
						FileUtil.saveData(url,content);
					} catch (Exception e) {
						e.printStackTrace();
					}
		    	}
			}
		}).start();
	}

}
