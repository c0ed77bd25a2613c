package com.norretia.common.base.tab;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * TabPageIndicator中放置各个tab的横向容器，样式取自主题中的defStyleAttr
 */
public class TabContainerLayout extends LinearLayout {

	public TabContainerLayout(Context context, int defStyleAttr) {
		super(context, null, defStyleAttr);
		setOrientation(HORIZONTAL);
	}
}
