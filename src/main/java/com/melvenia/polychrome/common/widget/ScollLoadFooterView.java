/*
 * A horizontally centred LinearLayout that inflates the given layout and adds it as its only child
 * at wrap-content size; both scrolling lists below use it as their loading footer.
 */
package com.melvenia.polychrome.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可以滚动至加载footerView的LinearLayout
 * 
 * 
 */
public class ScollLoadFooterView extends LinearLayout {

	/**
	 * ScollLoadFooterView
	 * 
	 * @param context
	 *            context
	 */
	public ScollLoadFooterView(Context context) {
		super(context);
	}

	/**
	 * ScollLoadFooterView
	 * 
	 * @param context
	 *            context
	 * @param layoutId
	 *            layoutId
	 */
	public ScollLoadFooterView(Context context, int layoutId) {
		this(context);
		// Inflated with a null parent, so the layout root's own size params are dropped and the
		// wrap-content params below apply instead.
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(view, params);
	}

}
