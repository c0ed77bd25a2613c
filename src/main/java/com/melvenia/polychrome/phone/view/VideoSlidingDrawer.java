/*
 * SlidingDrawer that keeps topOffset pixels beside the handle when measuring. Each constructor
 * reads the orientation and topOffset attributes. onMeasure then measures the handle with the
 * parent's specs and gives the content whatever is left after the handle and offset. The size it
 * reports includes the content only while the drawer is open.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class VideoSlidingDrawer extends SlidingDrawer {

	/**
	 * @Fields vertical :是否垂直方向offset
	 */
	private boolean vertical;

	/**
	 * @Fields topOffset :顶端和底部的长度
	 */
	private int topOffset;
	
	
	public VideoSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Orientation is read as a raw int from the android namespace and topOffset as a
		// dimension in pixels. Orientation defaults to vertical and topOffset to 0.
		int orientation = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "orientation",
				ORIENTATION_VERTICAL);
		topOffset = readTopOffset(context, attrs);
		vertical = (orientation == ORIENTATION_VERTICAL);
		
	}
	public VideoSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		int orientation = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "orientation",
				ORIENTATION_VERTICAL);
		topOffset = readTopOffset(context, attrs);
		vertical = (orientation == ORIENTATION_VERTICAL);
	}

	/**
	 * Reads android:topOffset as a pixel size, giving 0 when it is absent; the TypedArray is
	 * recycled before returning, as the platform requires.
	 */
	private static int readTopOffset(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.topOffset });
		int offset = a.getDimensionPixelSize(0, 0);
		a.recycle();
		return offset;
	}

	
	
			
	  @Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			    	
			int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);    
			   int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);    
          int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);    
          int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec); 
         
          int width = 0;
          int height = 0;
	        
	        final View handle = getHandle();
	        final View content = getContent();
	        
	        // The handle is measured first because the content spec subtracts the handle's
	        // measured size.
	        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
	        
	    if(vertical){
	    	int contentWidthSpec = MeasureSpec.makeMeasureSpec(widthSpecSize,
				widthSpecMode);
	    	// Height 800, a 60 px handle and an offset of 40 give the content 700, with the
	    	// parent's mode kept.
	    	int contentHeightSpec = MeasureSpec.makeMeasureSpec(heightSpecSize
				- handle.getMeasuredHeight() - topOffset,
			heightSpecMode);
	    	content.measure(contentWidthSpec, contentHeightSpec);
	    	
	    	// When closed, the drawer reports handle plus offset, 100 in the example above; when
	    	// open, it adds the content height, for 800.
	    	height = handle.getMeasuredHeight() + topOffset ;
	        if (isOpened()) {
	        	height += content.getMeasuredHeight();
	        }
	        // Width is the larger of the content and handle widths.
	        width = content.getMeasuredWidth();
	        
	        int handleWidth = handle.getMeasuredWidth();
	        if (handleWidth > width) width = handleWidth;
	        
	    }else{
	    	
	    	// The horizontal case mirrors the vertical one: the offset and handle width come out
	    	// of the content's width, and height is the larger of the content and handle heights.
	    	int contentWidthSpec = MeasureSpec.makeMeasureSpec(widthSpecSize
				- handle.getMeasuredWidth() - topOffset,
				widthSpecMode);
			int contentHeightSpec = MeasureSpec.makeMeasureSpec(heightSpecSize,
				heightSpecMode);
			
			content.measure(contentWidthSpec, contentHeightSpec);
			
			width = handle.getMeasuredWidth() + topOffset ;
			if (isOpened()) {
			    width+= content.getMeasuredWidth();
			}
			height = content.getMeasuredHeight();
			
			int handleHeight = handle.getMeasuredHeight();
			if (handleHeight > height) height = handleHeight;
	    	
	    }

	        setMeasuredDimension(width, height); 
		}

}
