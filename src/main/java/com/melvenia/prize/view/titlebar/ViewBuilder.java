/*
 * Base for the title-bar builders: a subclass supplies the view through createView, and the
 * constructor gives it LinearLayout params sized in dips. The chained setters then change that
 * view's background, padding, click listener and margins, converting dips to pixels with the
 * view's own context. EMPTY and NONE carry no view, so only getView is usable on them.
 */
package com.melvenia.prize.view.titlebar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.melvenia.polychrome.util.DensityUtils;

public abstract class ViewBuilder<T extends View> {

	public static final ViewBuilder<View> EMPTY = new ViewBuilder<View>() {
		@Override
		protected View createView(Context context) {
			return null;
		}
	};
	
	public static final ViewBuilder<View> NONE = new ViewBuilder<View>() {
		@Override
		protected View createView(Context context) {
			return null;
		}
	};
	
	protected T view;
	protected View.OnClickListener clickListener;
	protected LinearLayout.LayoutParams layoutParams;
	
	public T getView() {
		return this.view;
	}
	
	protected ViewBuilder() {
	}
	
	public ViewBuilder(Context context, float widthDips, float heightDips) {
		// createView runs inside this constructor, before any subclass field initializers, so an
		// override must not rely on subclass fields.
		view = createView(context);
		// Only positive sizes are converted; zero and negatives pass unchanged, so -1
		// (MATCH_PARENT) and -2 (WRAP_CONTENT) keep their meaning.
		int width = widthDips > 0 ? (int)(toPixels(widthDips)) : (int)widthDips;
		int height = heightDips > 0 ? (int)(toPixels(heightDips)) : (int)heightDips;
		layoutParams = new LinearLayout.LayoutParams(width, height);
		view.setLayoutParams(layoutParams);
	}
	
	protected abstract T createView(Context context);
	
	public ViewBuilder<T> setBackgroundRes(int resId) {
		view.setBackgroundResource(resId);
		return this;
	}
	
	public ViewBuilder<T> setPadding(int... dips) {
		// One value pads all four sides, two are horizontal then vertical, and four are left, top,
		// right, bottom; any other count throws IllegalArgumentException.
		if (dips.length == 1) {
			int d = toPixels(dips[0]);
			view.setPadding(d, d, d, d);
		} else if (dips.length == 2) {
			int dx = toPixels(dips[0]);
			int dy = toPixels(dips[1]);
			view.setPadding(dx, dy, dx, dy);
		} else if (dips.length == 4) {
			view.setPadding(toPixels(dips[0]), toPixels(dips[1]), toPixels(dips[2]), toPixels(dips[3]));
		} else {
			throw new IllegalArgumentException("参数个数只能是1/2/4");
		}
		return this;
	}

	public ViewBuilder<T> setOnClickListener(View.OnClickListener listener) {
		view.setOnClickListener(listener);
		this.clickListener = listener;
		return this;
	}

	
	public ViewBuilder<T> setMargins(int...dips) {
		if (dips.length == 1) {
			int d = toPixels(dips[0]);
			// Margins go into the same params object already set on the view, and the argument
			// counts follow setPadding.
			layoutParams.setMargins(d, d, d, d);
		} else if (dips.length == 2) {
			int dx = toPixels(dips[0]);
			int dy = toPixels(dips[1]);
			layoutParams.setMargins(dx, dy, dx, dy);
		} else if (dips.length == 4) {
			layoutParams.setMargins(toPixels(dips[0]), toPixels(dips[1]), toPixels(dips[2]), toPixels(dips[3]));
		} else {
			throw new IllegalArgumentException("参数个数只能是1/2/4");
		}
		return this;
	}

	protected int toPixels(float dipsValue) {
		return DensityUtils.dipToPx(view.getContext(), dipsValue);
	}
}
