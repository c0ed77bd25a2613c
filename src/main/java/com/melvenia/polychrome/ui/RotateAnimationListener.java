package com.melvenia.polychrome.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * When GalleryActivity's DIY button has turned: opens its camera and album choices over their
 * background, or closes them.
 */
class RotateAnimationListener implements Animation.AnimationListener {

	private final GalleryActivity activity;

	RotateAnimationListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		GalleryActivity a = activity;
		boolean open = a.diyCameraButton.getVisibility() != View.VISIBLE;
		int visibility = open ? View.VISIBLE : View.GONE;
		a.diyCameraButton.setVisibility(visibility);
		a.diyPictureLibButton.setVisibility(visibility);
		a.diyPopBackground.setVisibility(visibility);
		a.diyPopBackground.startAnimation(open ? a.diyPopShowAnim : a.diyPopHideAnim);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
