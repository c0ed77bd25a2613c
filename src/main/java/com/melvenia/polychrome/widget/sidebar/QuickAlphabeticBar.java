package com.melvenia.polychrome.widget.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * 联系人列表右侧的字母索引条：按住一个字母时在提示框里显示它，并把列表跳到以它开头的第一行
 */
public class QuickAlphabeticBar extends View {

	private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

	private TextView positionView;
	private ListView listView;
	private HashMap<String, Integer> alphaIndexer;
	private int barHeight;
	private int choose = -1;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public QuickAlphabeticBar(Context context) {
		this(context, null);
	}

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	/**
	 * 按住字母时显示该字母的提示框
	 */
	public void setPositionView(TextView positionView) {
		this.positionView = positionView;
	}

	public void setIndicatorView(TextView indicatorView) {
		setPositionView(indicatorView);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * 首字母到列表位置的对照
	 */
	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	/**
	 * 字母按这个高度平分
	 */
	public void setHight(int height) {
		this.barHeight = height;
	}

	/**
	 * 当前按住的字母，没有按住时为null
	 */
	public String getChosenLetter() {
		return choose >= 0 ? LETTERS[choose] : null;
	}

	private int getBarHeight() {
		return barHeight > 0 ? barHeight : getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int height = getBarHeight();
		if (height <= 0) {
			return false;
		}
		int index = (int) (event.getY() / height * LETTERS.length);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				if (index >= 0 && index < LETTERS.length && index != choose) {
					choose = index;
					String letter = LETTERS[index];
					if (positionView != null) {
						positionView.setText(letter);
						positionView.setVisibility(View.VISIBLE);
					}
					if (alphaIndexer != null && listView != null && alphaIndexer.containsKey(letter)) {
						listView.setSelection(alphaIndexer.get(letter));
					}
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				choose = -1;
				if (positionView != null) {
					positionView.setVisibility(View.GONE);
				}
				invalidate();
				break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getBarHeight();
		if (height <= 0) {
			return;
		}
		float slot = (float) height / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#FF6A00") : Color.parseColor("#666666"));
			canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + slot * 0.75f, paint);
		}
	}
}
