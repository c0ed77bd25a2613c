package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.Category;
import com.melvenia.polychrome.ui.adapter.GalleryMenuAdapter;

import java.util.ArrayList;

/** Fetches the categories of GalleryActivity's type menu and lists them there. */
class LoadCategoriesTask implements Runnable {

	private final GalleryActivity activity;
	private final int offset;
	private final int limit;

	LoadCategoriesTask(GalleryActivity activity, int offset, int limit) {
		this.activity = activity;
		this.offset = offset;
		this.limit = limit;
	}

	@Override
	public void run() {
		ArrayList<Category> page;
		try {
			page = activity.dataLoader.fetchCategories(offset, limit);
		} catch (Exception e) {
			page = null;
		}
		final ArrayList<Category> categories = page;
		activity.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				GalleryActivity a = activity;
				if (categories == null) {
					return;
				}
				a.categories.addAll(categories);
				a.typeMenuAdapter = new GalleryMenuAdapter(a, a.categories);
				a.typeMenuListView.setAdapter(a.typeMenuAdapter);
				a.typeMenuListView.setOnItemClickListener(a.typeMenuItemListener);
			}
		});
	}
}
