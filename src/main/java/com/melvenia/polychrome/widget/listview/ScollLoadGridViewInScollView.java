package com.melvenia.polychrome.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * List View that loads data in pages.
 */
public class ScollLoadGridViewInScollView extends ScollLoadGridView {
    

    @Override
    protected void  onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Let the list take its full height when placed inside a scroll view
        int expandSpec= MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, since its top two bits
        // carry the mode. AT_MOST with it measures every row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

	public ScollLoadGridViewInScollView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	public ScollLoadGridViewInScollView(Context context){
    	super(context);
    }


}
