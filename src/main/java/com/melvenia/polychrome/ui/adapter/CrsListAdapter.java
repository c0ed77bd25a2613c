package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;

import com.melvenia.control.bean.CRSProfile;

import java.util.ArrayList;

/**
 * The older screens' list of CRSProfile rows: the current CaiXiangListAdapter2 (rank badges, edit
 * mode with checkboxes, the fold-out self-show and set-for-others actions) with the older argument
 * order.
 */
public class CrsListAdapter extends CaiXiangListAdapter2 {

	public CrsListAdapter(Activity activity, ArrayList<CRSProfile> profiles, Boolean editMode, Boolean showRank) {
		super(profiles, editMode, showRank, activity);
	}

	/**
	 * Appends a batch to the list given at construction, which screens share with their other
	 * adapters, and redraws.
	 */
	public void addProfiles(ArrayList<CRSProfile> batch) {
		if (batch != null && batch != profiles) {
			profiles.addAll(batch);
			notifyDataSetChanged();
		}
	}
}
