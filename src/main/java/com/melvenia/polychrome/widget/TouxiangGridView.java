/*
 * A GridView that measures its height with a very large AT_MOST limit, so it reports the full
 * height of all its rows instead of a bounded height.
 */
package com.melvenia.polychrome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class TouxiangGridView extends GridView {

	public TouxiangGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	
	}

	public TouxiangGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	} 

	public TouxiangGridView(Context context) {
		super(context);
	 
	}
	
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// Shifting right by 2 keeps the size inside MeasureSpec's 30-bit size field (536870911),
    	// so it does not spill into the mode bits.
    	int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
