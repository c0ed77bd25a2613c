package com.melvenia.enums;

/**
 * 网络连接状态：无网络、WIFI、移动网络
 */
public enum LoadState {
	NONE, WIFI, MOBILE
}
