/*
 * A SlidingDrawer that reads its own orientation and topOffset attributes and filters touches
 * before SlidingDrawer's own interception runs. Touches on the first excluded view are left to the
 * children. When a handle id is set, touches off that handle are also left to the children. It
 * measures itself to the handle plus topOffset when closed, or plus the content when open. Opening
 * and closing request a relayout so that size change takes effect. With no handle or exclude ids
 * set, interception behaves as in SlidingDrawer.
 */
package com.melvenia.polychrome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

public class RejectSlidingDrawer extends SlidingDrawer implements SlidingDrawer.OnDrawerCloseListener, SlidingDrawer.OnDrawerOpenListener{
	private int handleId = 0;
	private int[] excludeIds = null;
	private int topOffset;
	private boolean vertical;
	private boolean touchEnabled = false;
	
	public RejectSlidingDrawer(Context  context ,AttributeSet attrs) {
		
		super(context,attrs);	
		// Reads the platform orientation attribute, defaulting to 1, which is the vertical value,
		// matching the vertical test below.
		int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", 
				"orientation", 1);
		topOffset = readTopOffset(context, attrs);
		
		vertical = (orientation == 1);
	        // Only this constructor registers the open and close hooks; the three-argument one
	        // sets orientation and offset only.
	        setOnDrawerOpenListener(this);
	        setOnDrawerCloseListener(this);
	}
	
	public RejectSlidingDrawer(Context context, AttributeSet attrs, int defStyleId){
		super(context,attrs,defStyleId);
		int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", 
				"orientation", 1);
		topOffset = readTopOffset(context, attrs);
		
		vertical = (orientation == 1);
	}
	
	/**
	 * Returns topOffset in pixels, or 0 when the attribute is absent, and recycles the TypedArray
	 * before returning.
	 */
	private static int readTopOffset(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.topOffset });
		int offset = a.getDimensionPixelSize(0, 0);
		a.recycle();
		return offset;
	}

	final public void setExcludeIds(int[] excludeIds) {
		this.excludeIds = excludeIds;
	}
	
	final public void setHandleId(int id) {
		this.handleId = id;
	}
	
	@Override
	public void onDrawerClosed() {
		// The measured size depends on isOpened, so a state change needs a new layout.
		requestLayout();
	}

	@Override
	public void onDrawerOpened() {
		requestLayout();
	}
	
	/**
	 * getHitRect is relative to the parent, so shifting it by the parent's screen location gives
	 * screen coordinates. A view with no View parent uses its own location instead.
	 */
	private static Rect getHitRectOnScreen(View v) {
		Rect rect = new Rect();
		int [] location = new int[2];
		View parent = v;
		if(v.getParent() instanceof View) {
			parent = (View)v.getParent();
		}
		parent.getLocationOnScreen(location);
		v.getHitRect(rect);

		rect.offset(location[0], location[1]);
		return rect;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		
		int [] location = new int[2];
		int locationX = (int)event.getX();
		int locationY = (int)event.getY();
		this.getLocationOnScreen(location);

		// Event coordinates are local to this drawer, so they are converted to screen space to
		// compare with the screen hit rects.
		locationX += location[0];
		locationY += location[1];
		
		// Only the first id is checked, and a touch inside that view returns false so the drawer
		// does not take it from the children.
		if(excludeIds != null && excludeIds.length != 0) {
			View exclude = findViewById(excludeIds[0]);
			final Rect rect = getHitRectOnScreen(exclude);
			if(rect.contains(locationX, locationY)) {
				return false;
			}
		}
		
		// With a handle id set, down, move and up events off the handle are never intercepted,
		// while other actions such as cancel skip this test.
		if(this.handleId != 0 && (event.getAction() == MotionEvent.ACTION_DOWN || 
				event.getAction() == MotionEvent.ACTION_MOVE || 
				event.getAction() == MotionEvent.ACTION_UP)) {
			View handle = findViewById(handleId);
			Rect hitRect = getHitRectOnScreen(handle);
			if(hitRect.contains(locationX, locationY)) {
				Log.i("MySlidingDrawer", "Hit handle");
			} else {
				return false;
			}
		}
		
		return super.onInterceptTouchEvent(event);
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
		Log.i("MySlidingDrawer on touch", "Action=" + event.getAction());
		
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		
		int resultWidth = 0;
		int resultHeight = 0;
		final View handle = getHandle();
		final View content = getContent();
		
		// The handle is measured first because its size reduces the space left for the content.
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		if(vertical) {
			// Example: height spec 800, handle 60 and topOffset 20 leave 720 for the content,
			// giving a closed height of 80 and an open height of 80 plus the content height.
			int height = heightSpecSize- handle.getMeasuredHeight() - topOffset;
			content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, heightSpecMode));
			resultHeight = isOpened() ? handle.getMeasuredHeight() + topOffset + content.getMeasuredHeight() : 
				handle.getMeasuredHeight() + topOffset;
			// The cross axis takes whichever is larger, the content or the handle.
			resultWidth = content.getMeasuredWidth();
			if(handle.getMeasuredWidth() > resultWidth) {
				resultWidth = handle.getMeasuredWidth();
			}
		} else {
			int width = widthSpecSize - handle.getMeasuredWidth() - topOffset;
			content.measure(MeasureSpec.makeMeasureSpec(width, widthSpecMode), heightMeasureSpec);
			resultWidth = isOpened() ? handle.getMeasuredWidth() + topOffset + content.getMeasuredWidth() : 
				handle.getMeasuredWidth() + topOffset;
			resultHeight = content.getMeasuredHeight();
			if(handle.getMeasuredHeight() > resultHeight) {
				resultHeight = handle.getMeasuredHeight();
			}
		}
		
		setMeasuredDimension(resultWidth, resultHeight);
	}
}
