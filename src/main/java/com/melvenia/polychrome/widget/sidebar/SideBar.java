package com.melvenia.polychrome.widget.sidebar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 字母侧边栏，即QuickAlphabeticBar
 */
public class SideBar extends QuickAlphabeticBar {

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
