/*
 * Wraps a view that already exists so the shared builder setters can work on it, instead of
 * creating a new view.
 */
package com.melvenia.prize.view.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ExistingViewBuilder extends ViewBuilder<View> {

	public ExistingViewBuilder(View view) {
		// Only the no-argument superclass constructor runs here, so createView is never called.
		setView(view);
	}

	@Override
	protected View createView(Context context) {
		return null;
	}
	
	public ExistingViewBuilder setView(View view) {
		this.view = view;
		if (view.getLayoutParams() == null) {
			this.layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(this.layoutParams);
		}
		return this;
	}
}
