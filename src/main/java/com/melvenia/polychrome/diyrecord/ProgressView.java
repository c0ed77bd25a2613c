package com.melvenia.polychrome.diyrecord;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * 录制进度条: the part of the bar filled is the recorded time against the total time. Each
 * START..PAUSE run is kept as one segment (its length in ms) in the linked list; refresh clears them.
 */
public class ProgressView extends View {

	public enum ProgressState {
		START, PAUSE
	}

	private final LinkedList<Integer> linkedList = new LinkedList<Integer>();
	private final Paint paint = new Paint();
	private ProgressState currentState = ProgressState.PAUSE;
	private int totalTime = 1;
	private long startTime;

	public ProgressView(Context context) {
		this(context, null);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(0xff, 0x6e, 0x00));
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public LinkedList<Integer> getLinkedList() {
		return linkedList;
	}

	public void setCurrentState(ProgressState state) {
		if (state == ProgressState.START && currentState != ProgressState.START) {
			startTime = SystemClock.uptimeMillis();
		} else if (state == ProgressState.PAUSE && currentState == ProgressState.START) {
			linkedList.add((int) Math.min(SystemClock.uptimeMillis() - startTime, totalTime - recordedTime()));
		}
		currentState = state;
		invalidate();
	}

	/** 清除已录制的进度 */
	public void refresh() {
		linkedList.clear();
		currentState = ProgressState.PAUSE;
		invalidate();
	}

	private int recordedTime() {
		int sum = 0;
		for (int length : linkedList) {
			sum += length;
		}
		return sum;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long time = recordedTime();
		if (currentState == ProgressState.START) {
			time += SystemClock.uptimeMillis() - startTime;
		}
		float width = getWidth() * Math.min(1f, (float) time / totalTime);
		canvas.drawRect(0, 0, width, getHeight(), paint);
		if (currentState == ProgressState.START) {
			postInvalidateDelayed(50);
		}
	}
}
