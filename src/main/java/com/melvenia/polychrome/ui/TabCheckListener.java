package com.melvenia.polychrome.ui;

import android.widget.RadioGroup;

/**
 * Hands a screen's tab group changes to the screen, which shows the checked tab's page.
 */
public class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

	/** A screen with a tab group. */
	public interface TabScreen {
		void switchTab(int checkedId);
	}

	private final TabScreen screen;

	public TabCheckListener(TabScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		screen.switchTab(checkedId);
	}
}
