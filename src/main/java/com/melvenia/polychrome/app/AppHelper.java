package com.melvenia.polychrome.app;

import com.melvenia.control.download.AsyncImageLoadPool;

/**
 * What the gallery detail frees when it closes: the pictures kept in memory, then the memory
 * itself. (The older screens' other AppHelper calls are config.ActivityStack's.)
 */
public class AppHelper {

	public static void releaseCache() {
		AsyncImageLoadPool.clearCache();
	}

	public static void releaseMemory() {
		System.gc();
	}
}
