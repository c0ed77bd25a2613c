/*
 * Places radio buttons left to right and wraps them onto a new row when a row would exceed the
 * group's width, with 10 px gaps. onMeasure counts the rows to set the height, and onLayout
 * repeats the same wrap to place each child, so both loops must keep the same gap and wrap rule.
 */
package com.melvenia.polychrome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.melvenia.polychrome.util.LogUtil;

public class FlowRadioGroup extends RadioGroup {

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int widthOfLine = 0;
		int childCount = getChildCount();
		int heightOfLine = 0;
		int heightOfList = 0;
		int line = 0;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// A spec of 0 is UNSPECIFIED with size 0, so each child takes its natural size.
				child.measure(0, 0);
				int widthOfElement=child.getMeasuredWidth()+10;
				heightOfLine = child.getMeasuredHeight()+10;
				
				widthOfLine += widthOfElement;
				// Height uses the latest child's height; for example, 40 px buttons on 2 rows give
				// 2 × 50 = 100.
				heightOfList = line * heightOfLine + heightOfLine;
				// wrap to the next line
				if (widthOfLine > width) {
					widthOfLine = widthOfElement;
					line++;
					heightOfList = line * heightOfLine + heightOfLine;
				}
			}
		}
		this.setMeasuredDimension(width, heightOfList);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int childCount = getChildCount();
		int curWidth = 0;
		int curHeight = 0;
		int line = 0;
		for (int i = 0; i < childCount; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				int viewWidth = childView.getMeasuredWidth(), viewHeight = childView
						.getMeasuredHeight();
				LogUtil.logWithTag("QRT", "width======="+viewWidth+"::::"+viewHeight);
				curWidth += viewWidth+10;
				// For row 1 with 40 px children, curHeight is 50 + 40 = 90, so the child spans y
				// 50 to 90.
				curHeight = (viewHeight + 10) * line + viewHeight;
				if (curWidth > width) {
					curWidth = 0;
					curWidth += viewWidth+10;
					line++;
					curHeight = (viewHeight + 10) * line + viewHeight;
				}
				// curWidth already includes this child plus its gap, so the right edge is curWidth
				// - 10.
				childView.layout(curWidth - viewWidth - 10, curHeight - viewHeight,
						curWidth - 10, curHeight);
			}
		}
	}
}
