package com.melvenia.polychrome.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melvenia.polychrome.widget.KeywordsFlow;

/**
 * GallerySearchActivity's hot-word panel: a touch puts the keyboard away, and a sideways swipe
 * brings the words in again in a new order (from the left or the right).
 */
class KeywordTouchListener implements View.OnTouchListener {

	private final GallerySearchActivity activity;
	private float downX;

	KeywordTouchListener(GallerySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.searchText.getWindowToken(), 0);
		} else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > 50) {
			activity.keywordsFlow.resetKeywords();
			GallerySearchActivity.fillKeywords(activity.keywordsFlow, GallerySearchActivity.hotKeywords);
			activity.keywordsFlow.showKeywords(event.getX() > downX ? KeywordsFlow.ANIMATION_IN : KeywordsFlow.ANIMATION_OUT);
		}
		return true;
	}
}
