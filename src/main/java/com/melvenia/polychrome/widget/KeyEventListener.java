package com.melvenia.polychrome.widget;

import android.view.KeyEvent;

/**
 * 展示窗口收到按键时回调
 */
public interface KeyEventListener {

	void onKeyEvent(KeyEvent event);
}
