package com.melvenia.polychrome.phone.callview;

/**
 * 等待接电的状态接口
 * 
 */
public interface CallStateListener {
	void onShow();

	void onHide();

	void onDestroy();
}
