/*
 * SlidingDrawer that controls which touches it intercepts and sizes itself to the handle plus,
 * when open, the content. When touchableIds is set, touches inside its first view are left to
 * children. When instead a handle id is set, press, move and release outside that handle are left
 * to children. After opening or closing it requests layout so onMeasure applies the new state.
 * Only the two-argument constructor registers it as its own open and close listener.
 */
package com.melvenia.polychrome.phone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

public class RejectSlidingDrawer extends SlidingDrawer implements SlidingDrawer.OnDrawerCloseListener,
		SlidingDrawer.OnDrawerOpenListener {
	/**
	 * Views that receive touches inside their area; only the first entry is checked.
	 */
	private  int[] touchableIds = null;
	/**
	 * 0 means no handle restriction.
	 */
	private int handleId = 0;
	/**
	 * Extra space in pixels kept beside the handle, read from android:topOffset.
	 */
	private int topOffset;
	private boolean vertical;

	public RejectSlidingDrawer(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// orientation is read as a plain integer from the android namespace and topOffset as a
		// dimension in pixels. Vertical is the default, and topOffset defaults to 0.
		int orientation = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "orientation",
				SlidingDrawer.ORIENTATION_VERTICAL);
		topOffset = readTopOffset(context, attrs);
		// Orientation is read once here; onMeasure uses this flag to lay out vertically or
		// horizontally.
		vertical = (orientation == SlidingDrawer.ORIENTATION_VERTICAL);
	}

	public RejectSlidingDrawer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		int orientation = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "orientation",
				SlidingDrawer.ORIENTATION_VERTICAL);
		topOffset = readTopOffset(context, attrs);
		vertical = (orientation == SlidingDrawer.ORIENTATION_VERTICAL);
		setOnDrawerOpenListener(this);
		setOnDrawerCloseListener(this);
	}

	/**
	 * Reads one attribute at index 0 with a default of 0 and recycles the TypedArray before
	 * returning.
	 */
	private static int readTopOffset(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.topOffset });
		int offset = a.getDimensionPixelSize(0, 0);
		a.recycle();
		return offset;
	}

	public int[] getTouchableIds() {
		return touchableIds;
	}

	public void setTouchableIds(int[] touchableIds) {
		this.touchableIds = touchableIds;
	}

	public int getHandleId() {
		return handleId;
	}

	public void setHandleId(int handleId) {
		this.handleId = handleId;
	}

	@Override
	public void onDrawerClosed()
		{
			// Triggers onMeasure again so the size follows isOpened().
			requestLayout();
		}

	@Override
	public void onDrawerOpened()
		{
			requestLayout();
		}

	/**
	 * getHitRect is relative to the parent, so the parent's screen position is added; parent at
	 * (0,800) and hit rect (20,10,120,60) give (20,810,120,860).
	 */
	public Rect getScreenRect(View child)
		{
			Rect r = new Rect();
			int location[] = new int[2];
			View anchor;
			if (child.getParent() instanceof View) {
				anchor = (View)child.getParent();
			} else {
				anchor = child;
			}
			anchor.getLocationOnScreen(location);
			child.getHitRect(r);
			r.offset(location[0], location[1]);
			return r;
		}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
		{
			int location[] = new int[2];
			int x = (int)event.getX();
			int y = (int)event.getY();
			int screenX = x;
			int screenY = y;
			// Event coordinates are relative to this drawer; adding its screen position matches
			// getScreenRect, e.g. drawer at (0,1000) and touch (50,30) give (50,1030).
			getLocationOnScreen(location);
			screenX += location[0];
			screenY += location[1];
			// When touchableIds is non-empty, touches inside the first touchable view are never
			// intercepted, so that view gets them; other touches go to super.
			if (touchableIds != null && 0 < touchableIds.length) {
				// The view must be found under this drawer; a touch outside it goes to the normal
				// SlidingDrawer handling.
				Rect r = getScreenRect(findViewById(touchableIds[0]));
				if (r.contains(screenX,screenY))
				{
					return false;
				}
				return super.onInterceptTouchEvent(event);
			}
			// Only down, move and up outside the handle are left to children; other actions, such
			// as cancel, go to super.
			if (handleId != 0)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP)
				{
					Rect r = getScreenRect(findViewById(handleId));
					if (!r.contains(screenX,screenY))
					{
						return false;
					}
					Log.i("MySlidingDrawer", "Hit handle");
				}
			}
			return super.onInterceptTouchEvent(event);
		}

	@Override
	public boolean onTouchEvent(MotionEvent event)
		{
			Log.i("MySlidingDrawer on touch", "Action=" + event.getAction());
			return super.onTouchEvent(event);
		}

	// override the original measuring function
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		int height = 0;
		int width = 0;

		View handle = getHandle();

		View content = getContent();
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);

		if (vertical) {
			// Content gets the height left after the handle and offset: 1000 - 120 - 50 = 830,
			// keeping the parent's mode.
			int heightSpecSizeContent = heightSpecSize
		 		- handle.getMeasuredHeight() - topOffset;
			int heightSpecModeContent = heightSpecMode;

			int contentWidthSpec = MeasureSpec.makeMeasureSpec(
					heightSpecSizeContent, heightSpecModeContent);
			content.measure(widthMeasureSpec, contentWidthSpec);
			// Closed, only handle plus offset is measured (120 + 50 = 170); open, the content
			// height is added.
			height = isOpened() ? handle.getMeasuredHeight() + topOffset + content.getMeasuredHeight() : handle.getMeasuredHeight() + topOffset;
			// Width is the larger of content and handle widths.
			int maxWidth = content.getMeasuredWidth();
			int handleWidth = handle.getMeasuredWidth();
			if (handleWidth > maxWidth) {
				width = handleWidth;
			} else {
				width = maxWidth;
			}
		} else {
			// Horizontal case mirrors the vertical one, taking the handle width and offset from
			// the available width.
			int widthSpecSizeContent = widthSpecSize
				- handle.getMeasuredWidth() - topOffset;
			int widthSpecModeContent = widthSpecMode;

			int contentHeightSpec = MeasureSpec.makeMeasureSpec(widthSpecSizeContent, widthSpecModeContent);

			content.measure(contentHeightSpec, heightMeasureSpec);

			// Closed width is handle plus offset; open adds the content width.
			width = isOpened() ? handle.getMeasuredWidth() + topOffset + content.getMeasuredWidth() : handle.getMeasuredWidth() + topOffset;
			int maxHeight = content.getMeasuredHeight();
			int handleHeight = handle.getMeasuredHeight();

			if (handleHeight > maxHeight) {
				height = handleHeight;
			} else {
				height = maxHeight;
			}
		}

		// Measured size ignores the parent's mode beyond what the children used.
		setMeasuredDimension(width, height);
	}
}
