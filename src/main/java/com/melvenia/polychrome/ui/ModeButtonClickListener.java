package com.melvenia.polychrome.ui;

import android.view.View;

import com.melvenia.util.AppConfig;

/** The guide's mode button: the incoming-call screen takes the guide's answer mode, whose name it shows. */
class ModeButtonClickListener implements View.OnClickListener {

	private final GuideViewpager activity;

	ModeButtonClickListener(GuideViewpager activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppConfig.setMode(activity.mode);
		AppConfig.save();
		AppConfig.showMessage(activity.modeName);
	}
}
