package com.melvenia.polychrome.ui.adapter;

import android.content.Context;

import com.melvenia.control.bean.MySettingsCRS;

import java.util.ArrayList;

/** PersonCallOtherActivity's list of the content the user set for others (MySettingsAdapter). */
public class SettingsAdapter extends MySettingsAdapter {

	public SettingsAdapter(Context context, ArrayList<MySettingsCRS> items, boolean deleting) {
		super(context, items, deleting);
	}
}
