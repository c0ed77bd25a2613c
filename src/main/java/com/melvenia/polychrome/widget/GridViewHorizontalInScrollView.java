/*
 * A GridView that grows to show every row, so it can sit inside a scroll container. It passes
 * moves and long vertical swipes to its parents instead of handling them.
 */
package com.melvenia.polychrome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class GridViewHorizontalInScrollView extends GridView{
	int downX = -1;
	int downY = -1;
	int upX = -1;
	int upY = -1;

	public GridViewHorizontalInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		boolean result=false;
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			result=false;
			// Move events return false without reaching GridView, so the grid never scrolls or
			// drags itself.
			return result;
		case MotionEvent.ACTION_UP:
			upX = (int) event.getX();
			upY = (int) event.getY();
			// More than 100 px of vertical travel drops the up event, so a vertical swipe does not
			// click an item.
			if(Math.abs(downY - upY) > 100){
				result=false;
				return result;
			}
			break;
		}
		result=super.onTouchEvent(event);
		return result;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		   int hSpec; 
		                   // MeasureSpec keeps its mode in the top two bits, so the size is
		                   // shifted right by 2; AT_MOST with this size lets the grid measure
		                   // every row.
		                   final int MAX_HEIGHT=Integer.MAX_VALUE>>2; 
		                   hSpec=MeasureSpec.makeMeasureSpec(MAX_HEIGHT,MeasureSpec.AT_MOST); 
		   super.onMeasure(widthMeasureSpec, hSpec); 
		}
	
}
