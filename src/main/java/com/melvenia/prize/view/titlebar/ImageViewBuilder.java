/*
 * Builds an ImageView sized in dips through ViewBuilder, with CENTER_INSIDE scaling, and lets
 * callers set its image from a resource id, a Drawable or a Bitmap.
 */
package com.melvenia.prize.view.titlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBuilder extends ViewBuilder<ImageView> {

	public ImageViewBuilder(Context context, float width, float height) {
		super(context, width, height);
	}

	@Override
	protected ImageView createView(Context context) {
		return createImageView(context);
	}
	
	protected ImageView createImageView(Context context) {
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		return iv;
	}
	
	
	public ImageViewBuilder setImage(Object image) {
		// An Integer is taken as a drawable resource id, and any other non-Drawable value is cast
		// to Bitmap, so other types throw ClassCastException.
		if (image instanceof Integer) {
			view.setImageResource((Integer)image);
		} else if (image instanceof Drawable) {
			view.setImageDrawable((Drawable)image);
		} else {
			view.setImageBitmap((Bitmap)image);
		}
		return this;
	}
	
}
