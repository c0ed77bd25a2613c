package com.melvenia.polychrome.ui;

import android.view.View;

/**
 * Hands the clicks on a screen's buttons to the screen, which acts by the clicked view's id.
 */
public class ViewClickListener implements View.OnClickListener {

	/** A screen whose buttons share this listener. */
	public interface ClickScreen {
		void onViewClick(View v);
	}

	private final ClickScreen screen;

	public ViewClickListener(ClickScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.onViewClick(v);
	}
}
