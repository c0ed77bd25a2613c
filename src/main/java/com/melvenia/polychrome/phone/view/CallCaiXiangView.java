/*
 * A PolyChromeShowView with no behaviour of its own; its three constructors pass their arguments
 * straight to the superclass.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.util.AttributeSet;

public class CallCaiXiangView extends PolyChromeShowView {

	public CallCaiXiangView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public CallCaiXiangView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CallCaiXiangView(Context context) {
		super(context);
	}
}
