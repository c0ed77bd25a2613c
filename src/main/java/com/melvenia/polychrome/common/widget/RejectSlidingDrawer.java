package com.melvenia.polychrome.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * This class is use for makind SlidingDrawer reject the special area touch
 * event! we use it to reject the areas ,which have extra touch controller,such
 * as ScrollView In SlidingDrawer!
 * 
 * 
 */
public class RejectSlidingDrawer extends SlidingDrawer implements
		SlidingDrawer.OnDrawerCloseListener, SlidingDrawer.OnDrawerOpenListener {
	/**
	 * Picks the measuring axis: true for vertical layout, which is the default when the
	 * orientation attribute is absent.
	 */
	private boolean vertical;
	private int topOffset;
	private int handleId;
	private int[] touchableIds = null;

	/**
	 * Create a new SlidingDrawer from a specified set of attributes defined in
	 * XML.
	 * 
	 * @param context
	 *            The application's environment.
	 * @param attrs
	 *            The attributes defined in XML.
	 */
	public RejectSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Reads android:orientation directly from the XML attributes because onMeasure below needs
		// the axis itself.
		int orientation = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "orientation",
				ORIENTATION_VERTICAL);
		// Read as a dimension in pixels. It is subtracted from the content's space and added to this
		// view's own size along the drawer axis.
		topOffset = readTopOffset(context, attrs);
		vertical = (orientation == SlidingDrawer.ORIENTATION_VERTICAL);
		// Listens to its own open and close events so each change triggers a new measure pass.
		setOnDrawerOpenListener(this);
		setOnDrawerCloseListener(this);
	}

	/**
	 * 设置屏蔽触摸事件的ID(可以设置多个ID,第一个为主要ID，如果主要ID可触摸，这屏蔽的其他控件皆可触摸)
	 * 
	 * @param touchableIds
	 *            屏蔽触摸事件的ID
	 */
	public void setTouchableIds(int[] touchableIds) {
		this.touchableIds = touchableIds;
	}

	/**
	 * 获得屏蔽触摸事件的ID
	 * 
	 * @return 屏蔽触摸事件的ID
	 */
	public int[] getTouchableIds() {
		return touchableIds;
	}

	/**
	 * 获得handle的id
	 * 
	 * @return handle的id
	 */
	public int getHandleId() {
		return handleId;
	}

	/**
	 * 设置handle的id
	 * 
	 * @param handleId
	 *            handle的id
	 */
	public void setHandleId(int handleId) {
		this.handleId = handleId;
	}

	private boolean glass = false;

	/**
	 * Create a new SlidingDrawer from a specified set of attributes defined in
	 * XML.
	 * 
	 * @param context
	 *            The application's environment.
	 * @param attrs
	 *            The attributes defined in XML.
	 */
	public RejectSlidingDrawer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		int orientation = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "orientation",
				ORIENTATION_VERTICAL);
		topOffset = readTopOffset(context, attrs);
		vertical = (orientation == SlidingDrawer.ORIENTATION_VERTICAL);

	}

	private static int readTopOffset(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.topOffset });
		int offset = a.getDimensionPixelSize(0, 0);
		a.recycle();
		return offset;
	}

	/**
	 * 设置glass
	 * 
	 * @param glass
	 *            glass
	 */
	public void setGlass(boolean glass) {
		this.glass = glass;
	}

	@Override
	public void onDrawerClosed() {
		// onMeasure counts the content size only while the drawer is open, so the size must be
		// recomputed after closing.
		requestLayout();
	}

	@Override
	public void onDrawerOpened() {
		requestLayout();
	}

	/**
	 * 获取View的Rect相对于屏幕的位置(包括translation,padding变换后的位置)
	 * 
	 * @param view
	 *            view
	 * @return Rect
	 */
	public Rect getRectOnScreen(View view) {
		Rect rect = new Rect();
		int[] location = new int[2];

		View parent;
		/**
		 * 如果有平移处理，父VIEW得到的rect没发生变化
		 */
		if (view.getParent() instanceof View) {
			parent = (View) view.getParent();
		} else {
			parent = view;
		}

		parent.getLocationOnScreen(location);
		view.getHitRect(rect);
		rect.offset(location[0], location[1]);
		return rect;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = false;
		int[] location = new int[2];
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Converts the event from this view's coordinates to screen coordinates so it can be
		// compared with getRectOnScreen.
		getLocationOnScreen(location);

		x += location[0];
		y += location[1];

		// With touchableIds set, only the first id is tested. Touches inside that view are left to
		// normal dispatch, and other touches go to super.
		if (touchableIds != null && touchableIds.length != 0) {
			// The id must resolve to a descendant; a null view would fail in getRectOnScreen.
			View view = findViewById(touchableIds[0]);
			Rect rect = getRectOnScreen(view);
			if (rect.contains(x, y)) {
				Log.v("RejectSlidingDrawer", "xy");
				result = false;
			} else {
				result = super.onInterceptTouchEvent(event);
			}
		} else {
			// A handleId of 0 means no handle is set, so the default interception applies.
			if (handleId != 0) {
				// Down, move and up are intercepted only on the handle's screen rect. Other
				// actions, such as cancel, always go to super.
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_MOVE
						|| event.getAction() == MotionEvent.ACTION_UP) {
					Rect rect = getRectOnScreen(findViewById(handleId));
					if (rect.contains(x, y)) {
						Log.i("MySlidingDrawer", "Hit handle");
						result = super.onInterceptTouchEvent(event);
					} else {
						result = false;
					}
				} else {
					result = super.onInterceptTouchEvent(event);
				}
			} else {
				result = super.onInterceptTouchEvent(event);
			}
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.i("MySlidingDrawer on touch", "Action=" + event.getAction());
		return super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = 0;
		int height = 0;

		View handle = getHandle();
		View content = getContent();

		// Measure the handle
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);

		if (vertical) {
			// The content gets the remaining height with the same mode. For example, 800 minus a
			// 60 handle minus an offset of 40 leaves 700.
			int contentHeightSpec = MeasureSpec
					.makeMeasureSpec(heightSpecSize - handle.getMeasuredHeight()
							- topOffset, heightSpecMode);
			content.measure(widthMeasureSpec, contentHeightSpec);
			// Closed height is the handle plus topOffset. Width is the wider of content and
			// handle.
			height = handle.getMeasuredHeight() + topOffset;
			width = content.getMeasuredWidth();
			if (isOpened()) {
				height += content.getMeasuredHeight();
			}

			if (handle.getMeasuredWidth() > width) {
				width = handle.getMeasuredWidth();
			}
		} else {
			// The horizontal case mirrors the vertical one with width and height swapped.
			int contentWidthSpec = MeasureSpec.makeMeasureSpec(widthSpecSize
					- handle.getMeasuredWidth() - topOffset, widthSpecMode);

			content.measure(contentWidthSpec, heightMeasureSpec);
			width = handle.getMeasuredWidth() + topOffset;
			height = content.getMeasuredHeight();
			if (isOpened()) {
				width += content.getMeasuredWidth();
			}

			if (handle.getMeasuredHeight() > height) {
				height = handle.getMeasuredHeight();
			}
		}

		setMeasuredDimension(width, height);

	}

}
