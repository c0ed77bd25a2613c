/*
 * Builds a single-line title-bar text view that scrolls overflowing text as an endless marquee,
 * and offers chained setters for its size, color, style, text and gravity. The view is a
 * ScrollForeverTextView so the marquee runs without the view holding focus, and each setter acts
 * on the view created in the ViewBuilder constructor and returns this builder.
 */
package com.melvenia.prize.view.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class TextViewBuilder extends ViewBuilder<TextView> {
	
	public TextViewBuilder(Context context, float width, float height) {
		super(context, width, height);
	}

	@Override
	protected TextView createView(Context context) {
		return createTextView(context);
	}
	
	protected TextView createTextView(Context context) {
		TextView view = new ScrollForeverTextView(context);
		view.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		view.setSingleLine(true);
		view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A repeat limit of -1 makes the marquee repeat indefinitely.
		view.setMarqueeRepeatLimit(-1);
		view.setHorizontallyScrolling(true);
		view.setHorizontalFadingEdgeEnabled(true);
		view.setFadingEdgeLength(6);
		return view;
	}
	
	public TextViewBuilder setTextSize(float size) {
		// Size is taken in dips, so the same value gives the same physical size on screens of
		// different density.
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		return this;
	}
	
	public TextViewBuilder setTextColor(int color) {
		view.setTextColor(color);
		return this;
	}

	public TextViewBuilder setTextColorList(ColorStateList colors) {
		view.setTextColor(colors);
		return this;
	}

	public TextViewBuilder setTextColorRes(int resId) {
		ColorStateList colors = view.getResources().getColorStateList(resId);
		setTextColorList(colors);
		return this;
	}
	
	public TextViewBuilder setTextAppearance(int style) {
		view.setTextAppearance(view.getContext(), style);
		return this;
	}
	
	public TextViewBuilder setText(Object text) {
		// An Integer is read as a string resource id; anything else must be a CharSequence or the
		// cast throws.
		if (text instanceof Integer) {
			view.setText((Integer)text);
		} else {
			view.setText((CharSequence)text);
		}
		return this;
	}
	
	public TextViewBuilder setGravity(int gravity) {
		view.setGravity(gravity);
		return this;
	}

}
