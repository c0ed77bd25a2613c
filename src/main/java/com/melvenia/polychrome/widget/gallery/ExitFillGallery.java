package com.melvenia.polychrome.widget.gallery;

import android.content.Context;
import android.util.AttributeSet;

import com.melvenia.polychrome.common.widget.FillGallery;

/**
 * 退出对话框里的推荐画廊，一次滑动移一项
 */
public class ExitFillGallery extends FillGallery {

	public ExitFillGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
