package com.melvenia.polychrome.ui;

/** Loads GalleryActivity's category menu (all its categories in one page). */
class LoadCategoryMenuTask implements Runnable {

	private final GalleryActivity activity;

	LoadCategoryMenuTask(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new LoadCategoriesTask(activity, activity.pageIndex, activity.pageLimit).run();
	}
}
