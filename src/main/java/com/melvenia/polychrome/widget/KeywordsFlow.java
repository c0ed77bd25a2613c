package com.melvenia.polychrome.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 搜索页的热词云：热词散在各行的随机位置，字号和颜色各不相同，飞入显示，点一个词回调监听
 */
public class KeywordsFlow extends FrameLayout {

	/** 最多显示的热词数 */
	public static final int MAX = 10;
	/** 由中心放大飞入 */
	public static final int ANIMATION_IN = 1;
	/** 由外缩小飞入 */
	public static final int ANIMATION_OUT = 2;

	private static final int[] COLORS = {0xFFFF6A00, 0xFF3B6FD6, 0xFF14A76C, 0xFFE8505B, 0xFF8E44AD, 0xFF666666};

	private List<String> keywords = new ArrayList<String>();
	private OnClickListener itemClickListener;
	private long duration = 800L;
	private Random random = new Random();

	public KeywordsFlow(Context context) {
		super(context);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnItemClickListener(OnClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setOnKeywordClickListener(OnClickListener listener) {
		setOnItemClickListener(listener);
	}

	public void setKeywordListener(OnClickListener listener) {
		setOnItemClickListener(listener);
	}

	/**
	 * 满MAX个后不再收
	 */
	public boolean addKeyword(String keyword) {
		if (keyword == null || keywords.size() >= MAX) {
			return false;
		}
		keywords.add(keyword);
		return true;
	}

	public List<String> getKeywords() {
		return keywords;
	}

	/**
	 * 清掉热词和已显示的词
	 */
	public void clearKeywords() {
		keywords.clear();
		removeAllViews();
	}

	public void resetKeywords() {
		clearKeywords();
	}

	public void refreshKeywords(int animType) {
		showKeywords(animType);
	}

	/**
	 * 把热词一行一个排开显示；还没量出大小时等布局后再排
	 */
	public void showKeywords(final int animType) {
		removeAllViews();
		if (getWidth() == 0 || getHeight() == 0) {
			post(new Runnable() {
				public void run() {
					if (getWidth() > 0 && getHeight() > 0) {
						showKeywords(animType);
					}
				}
			});
			return;
		}
		int count = keywords.size();
		if (count == 0) {
			return;
		}
		int rowHeight = getHeight() / count;
		for (int i = 0; i < count; i++) {
			TextView word = new TextView(getContext());
			word.setText(keywords.get(i));
			word.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + random.nextInt(8));
			word.setTextColor(COLORS[random.nextInt(COLORS.length)]);
			word.setShadowLayer(1, 1, 1, Color.parseColor("#22000000"));
			word.setSingleLine(true);
			word.setOnClickListener(wordClickListener);
			word.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int room = Math.max(0, getWidth() - word.getMeasuredWidth());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = room > 0 ? random.nextInt(room) : 0;
			params.topMargin = i * rowHeight + Math.max(0, (rowHeight - word.getMeasuredHeight()) / 2);
			addView(word, params);
			word.startAnimation(flyIn(animType));
		}
	}

	private Animation flyIn(int animType) {
		AnimationSet set = new AnimationSet(true);
		float from = animType == ANIMATION_OUT ? 2f : 0f;
		set.addAnimation(new ScaleAnimation(from, 1f, from, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.setDuration(duration);
		return set;
	}

	private OnClickListener wordClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (itemClickListener != null) {
				itemClickListener.onClick(v);
			}
		}
	};
}
