/*
 * Pages horizontally through its children, each laid out at the view's full width side by side.
 * Touches go to a GestureDetector. On finger up the view snaps to the nearest page through a
 * Scroller, which computeScroll advances frame by frame, and the auto-scroll task is rescheduled
 * on the handler.
 */
package com.melvenia.polychrome.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 图片滚动横向列表控件
 */
public class ImageScrollView extends ViewGroup {

	// 滚动
	private Scroller scroller = null;

	private GestureDetector gestureDetector = null;

	// 当前页码
	int currentPage = 0;

	// 为true时抬起手指不再对齐页面
	boolean skipSnap = false;

	Handler handler;

	// 自动滚动间隔
	int autoScrollDelay;

	private OnPageChangedListener pageChangeListener;

	android.view.View.OnClickListener itemClickListener;

	//自动滚动
	Runnable autoScrollTask = new AutoScrollTask(this);

	Context context;

	public ImageScrollView(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	public ImageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	/**
	 * Suppresses the snap on the next finger up; onTouchEvent clears the flag after every up.
	 */
	static void skipNextSnap(ImageScrollView view) {
		view.skipSnap = true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			// 显示所有子元素
			childView.setVisibility(View.VISIBLE);
			childView.measure(View.MeasureSpec.makeMeasureSpec(r - l, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(b - t, View.MeasureSpec.EXACTLY));
			// Child i spans x from i*width to (i+1)*width; with width 480 the third child sits at
			// 960..1440, and the scroll offset decides which one is visible.
			childView.layout(i * getWidth(), 0, (i + 1) * getWidth(), getHeight());
		}

	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		this.scroller = new Scroller(context);
		handler = new Handler();
		gestureDetector = new GestureDetector(context, new ScrollGestureListener(this,context));
	}

	/**
	 * 跳转到指定页码View
	 * 
	 * @param page
	 */
	public final void scrollToPage(int page) {
		if (page == currentPage) {
		} else {
			// Leaving a page clears focus from its child so focus does not stay on a view that
			// scrolls out of sight.
			if (getFocusedChild() != null && getFocusedChild() == getChildAt(currentPage)) {
				// 取消焦点
				getFocusedChild().clearFocus();
			}
		}

		// Pixels from the current scroll offset to the target page's left edge; negative when
		// moving left.
		int xDistance = page * getWidth() - getScrollX();

		int durationScroll = 0;
		// Shorter moves animate at 2 ms per pixel and longer ones get duration 0 and jump. With
		// width 400 and 5 children the limit is 1400: a 400 px move takes 800 ms, and a 1600 px
		// return from last to first is instant.
		if (Math.abs(xDistance) < getWidth() * (getChildCount() - 1) - getWidth() / 2) {
			durationScroll = Math.abs(xDistance) * 2;
		}
		// 执行滚动
		scroller.startScroll(getScrollX(), 0, xDistance, 0, durationScroll);
		// 重绘
		invalidate();

		currentPage = page;
		if (pageChangeListener != null) {
			pageChangeListener.setCurrentPage(currentPage);
		}
	}

	// 更新滚动位置
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);

		// The auto-scroll timer restarts on every lift; a delay under 500 ms leaves it stopped.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 移除自动滚动任务
			handler.removeCallbacks(autoScrollTask);
			// 延时重新调度
			if (autoScrollDelay >= 500) {
				handler.postDelayed(autoScrollTask, autoScrollDelay);
			}

			if (!skipSnap) {
				// Rounds to the nearest page: with width 400 and scrollX 650, (650+200)/400 gives
				// page 2.
				scrollToPage((getScrollX() + getWidth() / 2) / getWidth());
			}
			skipSnap = false;
		}

		// 事件已经处理
		return true;
	}

}
