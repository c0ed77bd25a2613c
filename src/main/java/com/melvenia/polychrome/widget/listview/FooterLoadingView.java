package com.melvenia.polychrome.widget.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * 列表底部"加载更多"视图，内容由给出的布局填充
 */
public class FooterLoadingView extends LinearLayout {

	public FooterLoadingView(Context context, int layoutRes) {
		super(context);
		LayoutInflater.from(context).inflate(layoutRes, this, true);
	}
}
