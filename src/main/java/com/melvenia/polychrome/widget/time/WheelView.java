package com.melvenia.polychrome.widget.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮：竖向拖动换项，松手后停在最近的一项；中间一行为当前项，后面跟着标签
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	/**
	 * 文字大小(px)，0时取默认大小
	 */
	public int textSize;

	private NumericWheelAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	private String label;
	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	private Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint();

	private float lastTouchY;
	/** 拖动中未满一项的偏移，向上拖为正 */
	private int scrollingOffset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemPaint.setColor(Color.parseColor("#999999"));
		itemPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setColor(Color.parseColor("#333333"));
		centerPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.parseColor("#FF6A00"));
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// 换了数据后当前项超出范围时落到最后一项
		if (currentItem >= adapter.getItemsCount()) {
			setCurrentItem(adapter.getItemsCount() - 1);
		}
		invalidate();
	}

	public NumericWheelAdapter getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else {
				index = Math.max(0, Math.min(count - 1, index));
			}
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	private int getTextSizePx() {
		if (textSize > 0) {
			return textSize;
		}
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
	}

	private int getItemHeight() {
		return getTextSizePx() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getItemHeight() * VISIBLE_ITEMS;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = event.getY();
				scrollingOffset = 0;
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				scrollingOffset += (int) (lastTouchY - event.getY());
				lastTouchY = event.getY();
				scrollByOffset();
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scrollingOffset += (int) (lastTouchY - event.getY());
				// 过半项算作下一项
				int itemHeight = getItemHeight();
				if (Math.abs(scrollingOffset) > itemHeight / 2) {
					scrollingOffset += scrollingOffset > 0 ? itemHeight / 2 + 1 : -(itemHeight / 2 + 1);
				}
				scrollByOffset();
				scrollingOffset = 0;
				invalidate();
				break;
		}
		return true;
	}

	/**
	 * 偏移每满一项就换一项，剩下不足一项的偏移留着
	 */
	private void scrollByOffset() {
		int itemHeight = getItemHeight();
		int items = scrollingOffset / itemHeight;
		if (items != 0) {
			int target = currentItem + items;
			if (!cyclic) {
				target = Math.max(0, Math.min(adapter.getItemsCount() - 1, target));
			}
			setCurrentItem(target);
			scrollingOffset -= items * itemHeight;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		itemPaint.setTextSize(getTextSizePx());
		centerPaint.setTextSize(getTextSizePx());
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		int count = adapter.getItemsCount();
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			float y = centerY + i * itemHeight - scrollingOffset + getTextSizePx() / 3f;
			canvas.drawText(text, x, y, i == 0 ? centerPaint : itemPaint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (label != null) {
			centerPaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(label, x + getTextSizePx() * 1.5f, centerY + getTextSizePx() / 3f, centerPaint);
			centerPaint.setTextAlign(Paint.Align.CENTER);
		}
	}
}
