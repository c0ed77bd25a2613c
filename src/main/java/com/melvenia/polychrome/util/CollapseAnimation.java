/*
 * Collapses a view around its own center over 500 ms with ease-in-out timing, first widening it
 * while flattening its height, then narrowing it to zero width; fill-after keeps the collapsed
 * state once it ends.
 */
package com.melvenia.polychrome.util;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CollapseAnimation extends Animation 
{
	private int centerX;
	private int centerY;

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight)
	{
		super.initialize(width, height, parentWidth, parentHeight);
		this.setDuration(500);
		this.setFillAfter(true);
		centerX = width / 2;
		centerY = height / 2;
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		Matrix matrix = t.getMatrix();

		// Both branches give an x scale of 1.5 and a y scale of 0.01 at time 0.8 (1+0.625*0.8 =
		// 1.5 and 7.5*(1-0.8) = 1.5), so the shape does not jump; the +0.01 keeps the height above
		// zero.
		if (interpolatedTime < 0.8)
		{
			matrix.preScale(1 + 0.625f * interpolatedTime, 1.0f - interpolatedTime / 0.8f + 0.01f, centerX, centerY);
		}
		else
		{
			matrix.preScale(7.5f * (1 - interpolatedTime), 0.01f, centerX, centerY);
		}
	}
}
