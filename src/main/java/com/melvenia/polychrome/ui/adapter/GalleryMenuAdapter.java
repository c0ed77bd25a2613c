package com.melvenia.polychrome.ui.adapter;

import android.content.Context;

import com.melvenia.control.bean.Category;

import java.util.ArrayList;

/** The older gallery's category menu: CategoryGridAdapter's names. */
public class GalleryMenuAdapter extends CategoryGridAdapter {

	public GalleryMenuAdapter(Context context, ArrayList<Category> categories) {
		super(context, categories);
	}
}
