package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;

import com.melvenia.control.bean.MyDIYCRS;

import java.util.ArrayList;

/**
 * The person centre's DIY rows: the same list and delete page share one adapter, so each row
 * shows its check box.
 */
public class DiyListAdapter extends DiyLibraryAdapter {

	public DiyListAdapter(Activity activity, ArrayList<MyDIYCRS> items) {
		super(activity, items, true);
	}
}
