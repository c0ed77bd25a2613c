package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;

import com.melvenia.control.bean.CRSProfile;

import java.util.ArrayList;

/** The older gallery's posters: CrsGridAdapter's rows of three. */
public class GalleryGridAdapter extends CrsGridAdapter {

	public GalleryGridAdapter(Activity activity, ArrayList<CRSProfile> profiles) {
		super(activity, profiles, false, activity);
	}
}
