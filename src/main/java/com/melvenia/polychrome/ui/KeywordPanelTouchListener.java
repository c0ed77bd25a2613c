package com.melvenia.polychrome.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvenia.polychrome.widget.KeywordsFlow;

/**
 * PolyChromeSearchActivity's hot-word panel: a touch puts the keyboard away, and a sideways swipe
 * brings the words in again in a new order (from the left or the right).
 */
class KeywordPanelTouchListener implements View.OnTouchListener {

	private final PolyChromeSearchActivity activity;
	private float downX;

	KeywordPanelTouchListener(PolyChromeSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
		} else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > 50) {
			activity.keywordsFlow.clearKeywords();
			PolyChromeSearchActivity.fillRandomKeywords(activity.keywordsFlow, PolyChromeSearchActivity.keywords);
			activity.keywordsFlow.showKeywords(event.getX() > downX ? KeywordsFlow.ANIMATION_IN : KeywordsFlow.ANIMATION_OUT);
		}
		return true;
	}
}
