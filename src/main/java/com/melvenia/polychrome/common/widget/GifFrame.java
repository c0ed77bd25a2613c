/*
 * Holds one frame's bitmap together with its delay value.
 */
package com.melvenia.polychrome.common.widget;

import android.graphics.Bitmap;

public class GifFrame
{
	// 帧
	public Bitmap image;
	public int delay;
	
	public GifFrame(Bitmap im, int del)
	{
		image = im;
		delay = del;
	}
}
